/*
 * Reads the values the sign-in stored in the private "PrefManager" preferences file. Every getter
 * returns null for a key that was never written, so callers must handle null.
 */
package com.zenveNia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The values the sign-in saves, kept in the "PrefManager" preferences. */
public class PrefManager {
    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences("PrefManager", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getCompanyDetail() {
        return getString("CompanyDetail_");
    }

    public String getAppType() {
        return getString("AppType_");
    }
}
