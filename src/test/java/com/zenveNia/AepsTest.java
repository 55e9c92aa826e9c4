/*
 * Robolectric tests of the AePS screen against the portal that Session starts. Each test seeds a
 * signed-in session, taps the wallet's AePS item to get the AePS MainActivity, then waits for that
 * screen to launch the SDK's activity for a result. runSdk plays the SDK screen and hands its
 * result back, so the tests can check the result panel, toasts, the balance refresh and the report
 * to the portal. Answers arrive through the main looper, so every wait goes through Session.await.
 */
package com.zenveNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aeps.aepslib.AepsActivity;
import com.zenveNia.activity.AePs2HistoryActivity;
import com.zenveNia.activity.MainActivity;
import com.zenveNia.activity.WebViewActivity;
import com.zenveNia.controller.AppController;
import com.zenveNia.web_service.RetrofitBuilder;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AepsTest {

    /** The wallet's action-bar item "AePS" opens the AePS screen as a second MainActivity. */
    private static MainActivity openAeps() {
        // setup() runs create, start and resume and makes the window visible, so the options menu
        // exists to be read.
        MainActivity wallet = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = shadowOf(wallet).getOptionsMenu();
        // On the wallet, the AePS item is the only menu entry, at index 0.
        assertEquals("AePS", menu.getItem(0).getTitle().toString());
        shadowOf(wallet).clickMenuItem(menu.getItem(0).getItemId());
        // The AePS screen is a second MainActivity built from the intent the wallet started, so it
        // carries EXTRA_AEPS.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
    }

    /** The intent that started the AePS SDK's screen; other screens started before it are passed over. */
    private static Intent awaitSdk(MainActivity aeps) throws InterruptedException {
        Intent[] sdk = new Intent[1];
        // Each poll takes one started intent off the queue and stops once the SDK's activity
        // appears, so intents queued ahead of it are discarded.
        Session.await(() -> {
            IntentForResult next = shadowOf(aeps).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(AepsActivity.class.getName())) {
                sdk[0] = next.intent;
            }
            return sdk[0] != null;
        });
        return sdk[0];
    }

    /** Runs the SDK stand-in's screen: Submit with an Aadhaar number and amount, or Back; hands its result back. */
    private static void runSdk(MainActivity aeps, Intent sdk, String aadhaar, String amount) {
        AepsActivity screen = Robolectric.buildActivity(AepsActivity.class, sdk).setup().get();
        // The SDK screen's form is the first child of its content view. Children 1, 2 and 3 are
        // taken as the Aadhaar field, the amount field and the Submit button.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // A null Aadhaar number means the user leaves with Back instead of submitting.
        if (aadhaar == null) {
            screen.onBackPressed();
        } else {
            ((EditText) form.getChildAt(1)).setText(aadhaar);
            ((EditText) form.getChildAt(2)).setText(amount);
            form.getChildAt(3).performClick();
        }
        // Robolectric does not pass results between activities, so the SDK screen's result code
        // and data are delivered to the AePS screen by hand.
        shadowOf(aeps).receiveResult(sdk, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aepsStartsSdkWithPortalCredentialsAndShowsBalanceInActionBar() throws Exception {
        Session.seed(Session.PASSWORD);
        MainActivity aeps = openAeps();
        Intent sdk = awaitSdk(aeps);

        // The SDK receives the portal's agent, developer and password values as extras, and the
        // same agent id appears on screen as the outlet id.
        assertEquals("AG1001", sdk.getStringExtra("agent_id"));
        assertEquals("DEV77", sdk.getStringExtra("developer_id"));
        assertEquals("bk#7731", sdk.getStringExtra("password"));
        assertEquals("AG1001", text(aeps, R.id.txt_outlet_id));
        // M1001 comes from the CompletedProfile_ JSON that Session.seed saved.
        assertEquals("M1001", text(aeps, R.id.txt_member_id));
        assertTrue(text(aeps, R.id.txt_tr_date_time).length() > 0);
        // The action bar shows the balance AppController held when the screen opened, with the
        // rupee sign and a space in front.
        assertTrue(Session.shownTexts(aeps.getWindow().getDecorView()).contains("₹ 1250.50"));
    }

    @Test
    public void sdkResultShowsPanelUpdatesBalanceAndReportsToPortal() throws Exception {
        Session.seed(Session.PASSWORD);
        MainActivity aeps = openAeps();
        Intent sdk = awaitSdk(aeps);
        // Reports already made are counted first, so the checks below look only at the report this
        // transaction adds.
        int reported = Session.portal.reported.size();
        // Clearing the balance lets the wait below see it refilled from the portal after the
        // transaction.
        AppController.balance = "0";
        runSdk(aeps, sdk, "123456781234", "500");

        assertEquals(View.VISIBLE, aeps.findViewById(R.id.ll_View_first).getVisibility());
        TextView status = aeps.findViewById(R.id.txt_tr_status_top_msg);
        assertEquals("Cash Withdrawal successful", status.getText().toString());
        assertEquals(ContextCompat.getColor(aeps, R.color.colorGreen), status.getCurrentTextColor());
        assertEquals("YES Bank", text(aeps, R.id.txt_bnk_name));
        assertEquals("500", text(aeps, R.id.txt_AMT));
        // The panel's transaction number is the clientTransactionId that the AePS screen put into
        // the SDK intent.
        assertEquals(sdk.getStringExtra("clientTransactionId"), text(aeps, R.id.txt_tr_number));
        // Only the last four of the 12 digits stay readable, so 123456781234 shows as
        // XXXXXXXX1234.
        assertEquals("XXXXXXXX1234", text(aeps, R.id.txt_uid_number));
        // The balance refresh and the report both go over the network and come back through the
        // main looper, so both are polled. The new report must carry the same transaction id.
        Session.await(() -> "1250.50".equals(AppController.balance) && Session.portal.reported.size() > reported);
        assertTrue(Session.portal.reported.get(reported).contains(sdk.getStringExtra("clientTransactionId")));

        // The another-transaction button finishes this AePS screen.
        aeps.findViewById(R.id.another_transaction).performClick();
        assertTrue(aeps.isFinishing());
        // Waiting until OkHttp has no running calls and then idling the looper lets any late
        // answer arrive first. That way the check below catches an SDK launch made by the
        // finishing screen.
        Dispatcher calls = ((OkHttpClient) RetrofitBuilder.getRetrofitInstance().callFactory()).dispatcher();
        Session.await(() -> calls.runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        IntentForResult newest = shadowOf(aeps).getNextStartedActivityForResult();
        assertFalse(newest != null && newest.intent.getComponent().getClassName().equals(AepsActivity.class.getName()));
    }

    @Test
    public void sdkCancelShowsItsMessageAsToast() throws Exception {
        Session.seed(Session.PASSWORD);
        MainActivity aeps = openAeps();
        runSdk(aeps, awaitSdk(aeps), null, null);

        assertEquals("Transaction cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, aeps.findViewById(R.id.ll_View_first).getVisibility());

        // a screen that closes with no result, or with no message, shows nothing
        for (Intent noMessage : new Intent[]{null, new Intent()}) {
            MainActivity again = openAeps();
            // Each round opens a fresh AePS screen, so each result goes to a screen that has just
            // launched the SDK.
            shadowOf(again).receiveResult(awaitSdk(again), Activity.RESULT_CANCELED, noMessage);
        }
        // The count covers the whole test, so the single toast is the one from the first cancel.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void menuRowsOpenTheirScreens() throws Exception {
        Session.seed(Session.PASSWORD);
        MainActivity aeps = openAeps();
        awaitSdk(aeps);
        RecyclerView rows = aeps.findViewById(R.id.rvAeps);
        // types[i] is the Frag_Type expected from row i. Row 0 starts the SDK instead, so its 0 is
        // never compared.
        int[] types = {0, 164, 161, 120, 121, 165, 168, 163, 162};
        for (int pos = 1; pos < types.length; pos++) {
            // A row that is off screen has no view holder, so the list scrolls to it and the
            // looper runs the layout before the tap.
            rows.scrollToPosition(pos);
            ShadowLooper.idleMainLooper();
            rows.findViewHolderForAdapterPosition(pos).itemView.performClick();
            Intent started = shadowOf(aeps).getNextStartedActivity();
            // Rows 3 and 4 (types 120 and 121) open the history page; every other row opens
            // WebViewActivity.
            boolean history = pos == 3 || pos == 4;
            assertEquals((history ? AePs2HistoryActivity.class : WebViewActivity.class).getName(), started.getComponent().getClassName());
            assertEquals(types[pos], started.getIntExtra("Frag_Type", 0));
            if (history) {
                // The history page's WebView is the only child of its content view, so the test
                // reaches it without an id.
                Activity page = Robolectric.buildActivity(AePs2HistoryActivity.class, started).setup().get();
                ShadowWebView web = shadowOf((android.webkit.WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
                assertEquals(pos == 3 ? "View History" : "View Downline History", page.getTitle());
                // The expected tail comes from the seeded session: AppType B2B, reseller R1001,
                // and the login with its password URL-encoded.
                assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().endsWith("AppType=B2B&type=" + (pos == 3 ? "AePSHistory" : "AePSDownlineHistory")
                        + "&ServiceTypeId=14&ResellerMsrNo=R1001&LoginID=9876543210&LoginPassword=Pass%40123"));
            }
        }
        rows.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // Row 0 starts the SDK again, which awaitSdk proves by finding its intent.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        awaitSdk(aeps);
    }

    @Test
    public void portalRefusalsShowItsMessage() throws Exception {
        // With a wrong password the portal refuses the AePS screen's first request, and the screen
        // shows the portal's message in a snackbar.
        Session.seed("wrong");
        assertEquals("Invalid LoginID or LoginPassword", Session.awaitSnackbar(openAeps()));

        Session.seed(Session.PASSWORD);
        MainActivity aeps = openAeps();
        Intent sdk = awaitSdk(aeps);
        // Changing only AppController's password after the SDK started makes the requests that
        // follow the transaction fail. The resulting refusal is shown the same way.
        AppController.loginPassword = "changed";
        runSdk(aeps, sdk, "123456781234", "");
        assertEquals("Invalid LoginID or LoginPassword", Session.awaitSnackbar(aeps));
    }
}
