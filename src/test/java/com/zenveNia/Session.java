/*
 * Test helpers that recreate the state a finished sign-in leaves and wait for the portal's
 * answers. seed starts PortalStandIn once per JVM and points RetrofitBuilder at it. It writes the
 * same session into AppController's static fields and into the PrefManager preferences, because
 * screens read from both. startWallet builds the wallet on that session, shownTexts lists what a
 * view tree displays, and await drives the main looper while answers come in.
 */
package com.zenveNia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenveNia.activity.MainActivity;
import com.zenveNia.controller.AppController;
import com.zenveNia.web_service.RetrofitBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import portal.PortalStandIn;

/** The signed-in session as a finished sign-in leaves it, against the portal stand-in. */
public final class Session {
    public static final String LOGIN_ID = "9876543210";
    public static final String PASSWORD = "Pass@123";
    /**
     * Shared by every test class in the JVM, so the portal starts once and is reused. Tests read
     * its list of reported transactions.
     */
    public static PortalStandIn portal;

    public static void seed(String password) throws IOException {
        if (portal == null) {
            portal = PortalStandIn.start();
        }
        // Setting the address makes RetrofitBuilder build a new client on its next call if it held
        // one for another address.
        RetrofitBuilder.baseUrl = portal.url();
        AppController.balance = "1250.50";
        AppController.loginId = LOGIN_ID;
        // The password is the only value the tests vary. The wrong value the refusal tests pass
        // makes the portal answer with its refusal message.
        AppController.loginPassword = password;
        AppController.appType = "B2B";
        AppController.resellerMsrNo = "R1001";
        // commit is used rather than apply, so the values are written before any screen reads
        // them. The keys match PrefManager's getters, and the JSON is what the help page and the
        // AePS screen read.
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefManager", 0).edit()
                .putString("userID_", LOGIN_ID)
                .putString("password_", password)
                .putString("AppType_", "B2B")
                .putString("CompanyDetail_", "{\"Data\":[{\"EmailID\":\"support@portal.example\",\"Mobile\":\"9000000001\"}]}")
                .putString("CompletedProfile_", "{\"MemberID\":\"M1001\"}")
                .commit();
    }

    /** The app's start: MainActivity built and shown on a signed-in session, once the portal's locked balance is in. */
    public static MainActivity startWallet(String password) throws Exception {
        seed(password);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView locked = activity.findViewById(R.id.locakedBalanceTv);
        // The locked balance comes from a portal call, so the wallet is returned only once that
        // answer has filled the field.
        await(() -> locked.length() > 0);
        return activity;
    }

    /** Each text the screen shows, in the order it is laid out. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views and everything below them are skipped, and empty texts are left out.
        if (view.isShown()) {
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            // Children are visited in index order after their parent, so texts come out depth
            // first, in layout order.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The text of the snackbar the screen shows once the portal's answer is in. */
    public static String awaitSnackbar(Activity activity) throws InterruptedException {
        // The snackbar's text view exists only once the snackbar shows, so the wait polls for it
        // by the Material library's id.
        await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    /** Runs the main looper until the portal's answer has reached the screen. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to ten seconds of wall time, and each round idles the main
        // looper so callbacks posted by Retrofit run.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Fails the test instead of letting it hang when the answer never comes.
                throw new AssertionError("no answer from the portal stand-in");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
