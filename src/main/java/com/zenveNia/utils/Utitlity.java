/*
 * Small helpers shared by the screens: a network check, a progress dialog the user cannot dismiss,
 * a snackbar, and intents that open a mail app or the dialler. Everything except the static
 * network check hangs off one shared instance that keeps no state.
 */
package com.zenveNia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.android.material.snackbar.Snackbar;

public class Utitlity {
    private static final Utitlity instance = new Utitlity();

    public static Utitlity getInstance() {
        return instance;
    }

    public static boolean CheckNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network means no connection at all. A network that exists but is not yet
        // connected also counts as offline.
        return info != null && info.isConnected();
    }

    public ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so Back cannot dismiss it, and the caller must dismiss it when the work
        // ends.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public void showSnackBar(String message, Activity activity) {
        // Anchored to the activity's content root, so it works with whatever layout the activity
        // set.
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public void makeEmail(Context context, String emailId) {
        // SENDTO with a mailto URI limits the choice to mail apps. The help and support test
        // expects exactly this action and scheme.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailId)));
    }

    public void makeCall(Context context, String mobile) {
        // DIAL only fills in the number, so no call permission is needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }
}
