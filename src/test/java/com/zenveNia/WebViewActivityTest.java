/*
 * Robolectric tests of WebViewActivity, the screen that turns a Frag_Type number into a portal
 * page. Before each test Session.seed signs in. Each test opens the screen with a type, then
 * drives its WebView through the clients the shadow stored. Covered are page URLs, pages sent to a
 * browser tab, the help page's contact links, the offline retry, swipe to reload, Back, links with
 * other schemes, and the file chooser with its storage permission.
 */
package com.zenveNia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenveNia.activity.WebViewActivity;
import com.zenveNia.controller.AppController;
import com.zenveNia.utils.RoundView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Every page URL starts with the content path under the seeded portal address, followed by the
     * query the screen builds.
     */
    private static final String CONTENT = "https://www.portal.example/ApiServices/Mobile/App_Content.aspx?";

    @Before
    public void signIn() throws Exception {
        Session.seed(Session.PASSWORD);
    }

    /**
     * Frag_Type is the only extra the screen needs, because the session comes from the seed.
     */
    private static Intent page(int fragType) {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("Frag_Type", fragType);
    }

    private static WebViewActivity open(int fragType) {
        return Robolectric.buildActivity(WebViewActivity.class, page(fragType)).setup().get();
    }

    private static WebView webView(WebViewActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    @Test
    public void loadsThePageUrlBuiltForItsType() {
        // Type 107 is the fund request page; its query carries the login but no ServiceTypeId.
        WebViewActivity fundRequest = open(107);
        assertEquals(CONTENT + "AppType=B2B&type=FundRequest&ResellerMsrNo=R1001&LoginID=9876543210&LoginPassword=Pass%40123",
                shadowOf(webView(fundRequest)).getLastLoadedUrl());
        assertEquals("My Fund Request", fundRequest.getTitle());

        // Changing AppController's login id between screens shows that the next URL reads it when
        // the screen opens.
        AppController.loginId = "5550001111";
        assertEquals(CONTENT + "AppType=B2B&type=DMT_Charges&ServiceTypeId=22&ResellerMsrNo=R1001&LoginID=5550001111&LoginPassword=Pass%40123",
                shadowOf(webView(open(178))).getLastLoadedUrl());
        // Type 162 loads its page with no login fields.
        assertEquals(CONTENT + "AppType=B2B&type=Aeps_Terms&ServiceTypeId=14&ResellerMsrNo=R1001",
                shadowOf(webView(open(162))).getLastLoadedUrl());
    }

    @Test
    public void aepsTwoAndPancardOpenInBrowserTab() {
        // Types 14 and 128 are not loaded in the WebView. The screen hands their URL, with the
        // login appended, to whatever handles ACTION_VIEW.
        int[] types = {14, 128};
        String[] pages = {"type=AEPS&ServiceTypeId=14&ResellerMsrNo=R1001", "type=PANUTI&ResellerMsrNo=R1001"};
        for (int i = 0; i < types.length; i++) {
            WebViewActivity activity = open(types[i]);
            Intent tab = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            // The check uses contains rather than equals, because only the query's tail is fixed
            // here.
            assertTrue(tab.getDataString(), tab.getDataString().contains(pages[i] + "&LoginID=9876543210&LoginPassword=Pass%40123"));
        }
    }

    @Test
    public void helpAndSupportContactsOpenEmailAndDialler() {
        // Type 122 shows the contact section, filled from the CompanyDetail_ JSON that the seed
        // saved.
        WebViewActivity activity = open(122);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LLTopSection).getVisibility());

        activity.findViewById(R.id.tvEmail).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@portal.example", email.getDataString());

        activity.findViewById(R.id.tvPhoneNumber).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());

        // Other types, such as 112, hide it.
        assertEquals(View.GONE, open(112).findViewById(R.id.LLTopSection).getVisibility());
    }

    @Test
    public void offlinePageStartShowsRetryWhichRestartsTheScreen() {
        WebViewActivity activity = open(166);
        WebView webView = webView(activity);
        String page = shadowOf(webView).getLastLoadedUrl();
        // An error on a request that is not for the main frame, such as a failed image, must leave
        // the page alone, so the last loaded URL stays the same.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false); // isForMainFrame() is all it is asked
        shadowOf(webView).getWebViewClient().onReceivedError(webView, image, null);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Utitlity.CheckNetworkConnection finds the device offline when
        // the next page starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);

        View retry = activity.findViewById(R.id.retryTv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivConnection).getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        // The retry background is a RoundView, so its colour is read straight from the drawable's
        // paint.
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), ((RoundView) retry.getBackground()).getPaint().getColor());

        // Retry finishes this screen and starts a new one with the same Frag_Type, instead of
        // reloading the WebView.
        retry.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(166, shadowOf(activity).getNextStartedActivity().getIntExtra("Frag_Type", 0));
    }

    @Test
    public void swipeDownReloadsAndBackGoesBackThenCloses() throws Exception {
        WebViewActivity activity = open(166);
        WebView webView = webView(activity);
        // Swipe to refresh reloads the current page rather than loading the start URL again.
        swipeDown(activity.findViewById(R.id.swipeRefresh));
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // Web links load inside the same WebView.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.portal.example/next");
        assertEquals("https://www.portal.example/next", shadowOf(webView).getLastLoadedUrl());
        // A tel link goes out as ACTION_VIEW without loading, so the last loaded URL stays the web
        // link.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:9000000001");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());
        assertEquals("https://www.portal.example/next", shadowOf(webView).getLastLoadedUrl());
        // Back walks the WebView's history while it has any, and closes the screen only once it
        // has none.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileChooserAsksStoragePermissionThenHandsPickedFileToPage() {
        WebViewActivity activity = open(166);
        WebView webView = webView(activity);
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> page = uris -> received[0] = uris;

        // The chooser first asks for storage read permission. Robolectric records that request as
        // a started activity, which is taken off the queue here so the chooser intent is the next
        // one read.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, page, null);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Grants the permission in the app's shadow so later checks pass, then delivers the result
        // the system would send, using the request code the screen used.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        // The picked file comes back as the result's data and reaches the page's callback as a
        // one-element array.
        shadowOf(activity).receiveResult(chooser, WebViewActivity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received[0]);

        // Filling received with an empty array first means the null check below proves the
        // callback ran with null, rather than being skipped.
        received[0] = new Uri[0];
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, page, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled chooser still answers the page with null, as Android's file chooser callback
        // expects an answer every time.
        shadowOf(activity).receiveResult(chooser, WebViewActivity.RESULT_CANCELED, null);
        assertNull(received[0]);

        // A fresh screen whose permission is denied also answers the page with null.
        WebViewActivity denied = open(166);
        shadowOf(denied.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        received[0] = new Uri[0];
        shadowOf(webView(denied)).getWebChromeClient().onShowFileChooser(webView(denied), page, null);
        denied.onRequestPermissionsResult(shadowOf(denied).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(received[0]);
    }

    /** What a finger dragging the page down ends in: the layout's refresh listener. */
    private static void swipeDown(SwipeRefreshLayout view) throws ReflectiveOperationException {
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener field and calls it as the gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }
}
