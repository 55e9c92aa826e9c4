/*
 * Shows one server-rendered content page inside a WebView, chosen by the integer extra
 * "Frag_Type". onCreate calls bindView first, which reads that extra and the contact details.
 * handleFragment then turns the number into a query on CONTENT_URL plus a title and starts the
 * first load. initWebView installs the page, error and touch handling after that first load has
 * already started. File inputs on the page follow a fixed relay: MyWebChromeClient stores the
 * callback in mUploadMessage, requestStoragePermission opens the chooser or asks for permission,
 * and then onRequestPermissionsResult or onActivityResult answers the callback and clears it.
 */
package com.zenveNia.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenveNia.R;
import com.zenveNia.controller.AppController;
import com.zenveNia.utils.PrefManager;
import com.zenveNia.utils.RoundView;
import com.zenveNia.utils.Utitlity;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single activity serves every page type; the only differences between pages are the query
 * string and the title that handleFragment picks, plus the contact strip that is shown for type
 * 122.
 */
public class WebViewActivity extends AppCompatActivity{


    /**
     * The single WebView that every handler, the refresh listener and the back navigation act on.
     */
    private WebView webView;
    /**
     * Stays 0 when the intent has no "Frag_Type" key. 0, like any number that no branch in
     * handleFragment names, leaves url empty, so the WebView shows the placeholder HTML.
     */
    private int fragmentType = 0;
    /**
     * Starts as "" rather than null and is assigned only by branches that load in the WebView.
     * Types 14 and 128 open a Custom Tab and leave it empty.
     */
    private String url="";
    TextView msg;
    LinearLayout LLTopSection;
    ImageView ivConnection;
    SwipeRefreshLayout swipeRefresh;
    TextView retryTv;

    /**
     * Request code for the image chooser started by openFileExplorer; onActivityResult acts only
     * on this code.
     */
    private static final int FILECHOOSER_RESULTCODE   = 1;
    /**
     * Request code for the storage permission dialog; onRequestPermissionsResult acts only on this
     * code.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;
    /**
     * Ends with "?", so each branch appends "AppType=" directly as the first parameter without
     * adding its own separator. Type 174 builds its URL from its own literal and does not use this
     * constant.
     */
    static final String CONTENT_URL = "https://www.portal.example/ApiServices/Mobile/App_Content.aspx?";
    /**
     * The pending callback for the page's file input. The WebView waits until onReceiveValue is
     * called with URIs or null, so every path that ends a chooser answers it once and then sets it
     * back to null.
     */
    private ValueCallback<Uri[]> mUploadMessage;

    public  PrefManager prefManager;
    /**
     * Default to "" and are filled from the company detail JSON in bindView. If parsing fails they
     * stay "", and the click handlers pass "" on.
     */
    String EmailID="",Mobile="";
    TextView tvEmail,tvPhoneNumber;
    /**
     * Read from the intent extras and used only as the title for type 130.
     */
    String ServiceTypeName="";
    /**
     * Read from the intent extras. For type 174 it is both the title and the URL-encoded
     * ConsultationServiceName parameter.
     */
    String Demoservicename;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        bindView();

       // Both extras are read before handleFragment runs, because branches 130 and 174 use them
       // for the title and the query.
       Demoservicename=   getIntent().getExtras().getString("Demoservicename");
        ServiceTypeName=   getIntent().getExtras().getString("ServiceTypeName");
        // Must run after bindView, because it reads fragmentType and prefManager, which bindView
        // sets.
        handleFragment();

        try {
            // A failure here is only logged, so the activity stays open even if the clients were
            // not installed.
            initWebView();

        } catch (Exception ex) {
            Log.e("error",ex.getMessage());
        }


    }

    /**
     * Creates PrefManager, finds the views, reads "Frag_Type" into fragmentType and wires the
     * listeners. It also loads the support email and phone number. handleFragment depends on
     * everything set here.
     */
    private void bindView() {
        webView = findViewById(R.id.webView);
        prefManager = new PrefManager(getApplicationContext());
        msg = findViewById(R.id.txtmsg);
        ivConnection = findViewById(R.id.ivConnection);
        tvEmail =findViewById(R.id.tvEmail);
        tvPhoneNumber  =findViewById(R.id.tvPhoneNumber);
        LLTopSection =findViewById(R.id.LLTopSection);
        retryTv =findViewById(R.id.retryTv);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        // Pull-to-refresh reloads the current page. The spinner is switched off again in
        // onPageStarted, onPageFinished and onReceivedError.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });


        // Back
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // fragmentType is overwritten only when the key is present; otherwise the 0 default
            // stays.
            Bundle data = getIntent().getExtras();
            if (data != null) {
                if (data.containsKey("Frag_Type")) fragmentType = data.getInt("Frag_Type");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Gives the retry button a rounded background in the primary color, using a radius taken
        // from RoundView.getRadius(100).
        retryTv.setBackground(new RoundView(ContextCompat.getColor(this, R.color.colorPrimary),
                RoundView.getRadius(100)));

        // Retry finishes the activity and starts the same intent again. The same Frag_Type and
        // extras then rebuild the page from scratch, which also reruns the network check in
        // onPageStarted.
        retryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(getIntent());

            }
        });


        // 122 is the Help & Support type in handleFragment; only for that page is the top section
        // with email and phone made visible.
        if(fragmentType==122)
        {
            LLTopSection.setVisibility(View.VISIBLE);

        }
        try {
            // Expects the saved company JSON to hold a "Data" array whose first object has
            // "EmailID" and "Mobile". A missing key or an empty array raises JSONException, which
            // leaves both fields at "".
            JSONObject obj = new JSONObject(prefManager.getCompanyDetail());

            EmailID = obj.getJSONArray("Data").getJSONObject(0).getString("EmailID");
            Mobile = obj.getJSONArray("Data").getJSONObject(0).getString("Mobile");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // OR-ing UNDERLINE_TEXT_FLAG into the current flags underlines the text and keeps the
        // flags already set.
        tvEmail.setPaintFlags(tvEmail.getPaintFlags() |
                Paint.UNDERLINE_TEXT_FLAG);
        tvPhoneNumber.setPaintFlags(tvPhoneNumber.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        // The handler reads EmailID when it is clicked, so it uses whatever value the JSON parse
        // above left.
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utitlity.getInstance().makeEmail(WebViewActivity.this,EmailID);
            }
        });

        tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utitlity.getInstance().makeCall(WebViewActivity.this,Mobile);
            }
        });
    }

    /**
     * Runs one if-else chain keyed on fragmentType, and the first matching branch sets url and the
     * title. Every URL is CONTENT_URL plus AppType from prefs, a page "type" and ResellerMsrNo
     * from AppController. Pages that need the signed-in user also append LoginID and the
     * URL-encoded LoginPassword, both read from prefs under "userID_" and "password_". Public
     * pages such as 112, 113, 120, 143, 145, 154, 157 and 162 omit those two.
     */
    private void handleFragment() {
        try {
            if (fragmentType == 112) {
                setTitleBar("FAQ's");
                // Example: with AppType "A" and reseller "R", type 112 gives CONTENT_URL +
                // "AppType=A&type=FAQ&ResellerMsrNo=R".
                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=FAQ&ResellerMsrNo=" + AppController.resellerMsrNo;

            } else if (fragmentType == 107) {
                // Only the password goes through URLEncoder.encode; LoginID and the other values
                // are appended as they are, so they must already be query-safe.
                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=FundRequest&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Fund Request");
            } else if (fragmentType == 111) {
                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=RaiseDispute&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Raise Dispute");
            } else if (fragmentType == 113) {
                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=TermsAndConditions&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms & Conditions");

            } else if (fragmentType == 114) {
                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=DMT&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Express Payments");

            } else if (fragmentType == 123) {
                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=AboutUs&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("About Us");
            } else if (fragmentType == 14) {
                // opened in a custom tab, not in the web view
                final String aep2Url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=AEPS&ServiceTypeId=14"  + "&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                // Types 14 and 128 open their page in a Custom Tab instead of this WebView. url is
                // not assigned, so the WebView behind the tab falls through to the placeholder
                // HTML.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(WebViewActivity.this, Uri.parse(aep2Url));
                // The title is still set, so it is the activity title the user sees after closing
                // the tab.
                setTitleBar("AePS 2");
            } else if (fragmentType == 120) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=DMT_Terms&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            } else if (fragmentType == 145) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=FORGOT&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Forgot Password/TPIN");
            } else if (fragmentType == 154) {

                String pageType = "";
                // Picks the sign-up page from the app type: exactly "B2C" gets BecomeCustomer, and
                // any other value gets BecomeMember.
                if (AppController.appType.equals("B2C")) {
                    pageType = "BecomeCustomer";
                } else {
                    pageType = "BecomeMember";
                }
                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=" + pageType.trim() + "&ResellerMsrNo=" + AppController.resellerMsrNo;

                setTitleBar("Create New Account");
            } else if (fragmentType == 143) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=PartnerTermsAndConditions&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            } else if (fragmentType == 121) {  //news &  event

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=NewsAndEvents&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("News & Events");
            } else if (fragmentType == 122) {  //help and supports

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=HelpAndSupport&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Help & Support");
            } else if (fragmentType == 124) {  //Contact us

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=ContactUs&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Contact Us");
            } else if (fragmentType == 125) {  //Feedback

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=Feedback&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Feedback");
            } else if (fragmentType == 126) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=Offline&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Other Services");
            } else if (fragmentType == 127) {  //bbps

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=BBPS&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Brand Vouchers");
            } else if (fragmentType == 128) {

                // opened in a custom tab, not in the web view
                final String panUtiUrl = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=PANUTI&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(WebViewActivity.this, Uri.parse(panUtiUrl));
                setTitleBar("Pancard (UTI)");
            } else if (fragmentType == 129) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=PANNSDL&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Pancard (NSDL)");

            }

            else if (fragmentType == 130) {  //DSC

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=DSC&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                // The title comes from the ServiceTypeName extra and not from a literal, so the
                // caller decides the heading.
                setTitleBar(ServiceTypeName);
            }
            else if (fragmentType == 131) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=BUS&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Bus");
            }
            else if (fragmentType == 132) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=Flight&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Flight");
            }
            else if (fragmentType == 133) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=HOTEL&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Hotel");
            }

            else if (fragmentType == 135) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=Grievance&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Grievance");
            }

            else if (fragmentType == 134) {

                // Requests the same TermsAndConditions page as type 113, but with the login
                // parameters added.
                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=TermsAndConditions&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Terms & Conditions");
            }
            else if (fragmentType == 136) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=PrivacyPolicy&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Privacy Policy");
            }
            else if (fragmentType == 137) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=CancellationAndRefund&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Cancellation & Refund");
            }
            else if (fragmentType == 139) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=MyMember&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Member");
            }
            else if (fragmentType == 138) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=MyPackage&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Package");
            }
            else if (fragmentType == 140) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=MyBankAccount&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Bank Account");
            }
            else if (fragmentType == 141) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=MyKYC&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My KYC");
            }
            else if (fragmentType == 142) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=DownlineBalance&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Downline Balance");
            }

            else if (fragmentType == 166) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=AddMoneyViaGateway&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Add Money via Gateway");
            }
            else if (fragmentType == 144) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=ProfitReport&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Profit Report");
            }
            else if (fragmentType == 146) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=MyOutlet&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Outlet");
            }
            else if (fragmentType == 147) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=2StepVerification&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("2-Step Verification");
            }
            else if (fragmentType == 148) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=DTHConnection&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("CMS");
            }

            else if (fragmentType == 149) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=mPOS&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Micro ATM & mPOS");
            }
            else if (fragmentType == 150) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=Shopping&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Shopping");
            }
            else if (fragmentType == 153) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=FASTag&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("FASTag Toll Payments");
            }

            else if (fragmentType == 151) {

                // Types 151, 173 and 178 all request DMT_Charges and differ only in ServiceTypeId:
                // 13, 27 and 22.
                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=DMT_Charges&ServiceTypeId=13&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Rates & Charges");
            }

            else if (fragmentType == 173) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=DMT_Charges&ServiceTypeId=27&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Rates & Charges");
            }

            else if (fragmentType == 152) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=DMTprofitReport&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Profit Report");
            }
            else if (fragmentType == 156) {

                // The AePS group repeats for two service ids: 156–160 and 168 send
                // ServiceTypeId=26, and 161–165 and 167 send ServiceTypeId=14.
                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=AePS_Charges&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Rates & Commission");
            } else if (fragmentType == 157) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=Aeps_Terms&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            } else if (fragmentType == 158) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=AePSProfitReport&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("AePS Profit Report");
            }

            else if (fragmentType == 159) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=AePS_AgentRegistration&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Agent Registration");
            }

            else if (fragmentType == 160) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=AePSSettlement&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("AePS Settlement");
            }
            else if (fragmentType == 168) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=AePSWithdrawalReport&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("AePS Withdrawal Report");
            }


            else if (fragmentType == 161) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=AePS_Charges&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Rates & Commission");
            } else if (fragmentType == 162) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=Aeps_Terms&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            } else if (fragmentType == 163) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=AePSProfitReport&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("AePS Profit Report");
            }

            else if (fragmentType == 164) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=AePS_AgentRegistration&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Agent Registration");
            }

            else if (fragmentType == 165) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=AePSSettlement&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Move To Bank");
            }

            else if (fragmentType == 167) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=creditWalletReport&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Credit Wallet Report");
            }

            else if (fragmentType == 178) {

                // Unlike every other branch, the credentials come from AppController.loginId and
                // AppController.loginPassword instead of PrefManager.
                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=DMT_Charges&ServiceTypeId=22&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+   AppController.loginId+"&LoginPassword="+ URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Rates & Charges");
            }

            ///Consultation///

            else if (fragmentType == 169) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=ConsultationService&ServiceTypeId=28&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Consultation Services");
            }

            else if (fragmentType == 174) {

                // Built from its own literal: there is no AppType, the path has a double slash,
                // and the query starts with type=CONSULTATIONSERVICE. The service name from the
                // extras is URL-encoded into the last parameter.
                url = "https://www.portal.example//ApiServices/Mobile/App_Content.aspx?type=CONSULTATIONSERVICE&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"))+"&ConsultationServiceName="+URLEncoder.encode(Demoservicename);
                setTitleBar(Demoservicename);
            }


           ///////Shopping History////

            else if (fragmentType == 175) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=ShoppingHistory&ServiceTypeId=24&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Shopping History");
            }
            else if (fragmentType == 177) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=PaymentGatewayHistory&ServiceTypeId=24&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Payment Gateway History");
            }

            else if (fragmentType == 176) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=ADDMONEYUPI&ServiceTypeId=0&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Add Money Using UPI");
            }

            else if (fragmentType == 170) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=MyReferalHistory&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Referal History");
            }

            else if (fragmentType == 171) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=MyRedeemHistory&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Redeem History");
            }

            else if (fragmentType == 172) {

                url = CONTENT_URL + "AppType=" + prefManager.getAppType() + "&type=MyRefferandEarn&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+prefManager.getString("userID_")+"&LoginPassword="+ URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Reffer & Earn");
            }

            // url is initialised to "" and only ever assigned strings, so the empty check decides.
            // Any matched WebView branch loads its URL. Unmatched types and the Custom Tab types
            // show the inline placeholder HTML instead.
            if (url != null && !url.isEmpty()) {
                webView.loadUrl(url);
                // JavaScript is enabled after loadUrl here, and initWebView enables it again; the
                // page scripts depend on this.
                webView.getSettings().setJavaScriptEnabled(true);
            } else {
                // about:blank clears whatever was shown, and loadDataWithBaseURL then replaces it
                // with the literal HTML. A null base URL means the placeholder has no origin to
                // resolve links against.
                webView.loadUrl("about:blank");
                String unencodedHtml =
                        "Hello";
                webView.loadDataWithBaseURL(null, unencodedHtml, "text/html", "UTF-8", null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * All branches go through this method, so every title change happens in one place.
     */
    private void setTitleBar(String title) {
        setTitle(title);
    }

    /**
     * With READ_EXTERNAL_STORAGE already granted, the chooser opens at once. Otherwise the system
     * dialog is shown and the flow continues in onRequestPermissionsResult under
     * STORAGE_PERMISSION_CODE.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openFileExplorer();
            //You already have permission
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                    , STORAGE_PERMISSION_CODE);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grant opens the chooser. Denial answers the pending file input with null, which releases
        // the page's upload request so the input can be used again.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFileExplorer();
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    private void openFileExplorer() {

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes pass through untouched. With no pending callback there is nothing to
        // answer, so the method returns.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            Uri result = null;
            // A cancelled pick or a missing intent leaves result null, and the page is then told
            // no file was chosen. Only one URI is ever returned, as a one-element array.
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            if (result == null) {
                mUploadMessage.onReceiveValue(null);
            } else {
                mUploadMessage.onReceiveValue(new Uri[]{result});
            }

            // Clearing the field ends this upload, so the next onShowFileChooser starts fresh.
            mUploadMessage = null;
        }
    }


    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE only when the camera is not yet granted. The
     * answer arrives with request code 0, which onRequestPermissionsResult does not act on.
     */
    public void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //Require camera permission

            ActivityCompat.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Back first walks the WebView history; only when there is none does it close the activity.
     * Both paths hide the offline image and the retry button.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            ivConnection.setVisibility(View.GONE);
            retryTv.setVisibility(View.GONE);
        } else {
            ivConnection.setVisibility(View.GONE);
            retryTv.setVisibility(View.GONE);
            super.onBackPressed();
            finish();

        }
    }


    private void initWebView() {

        // Routes file-input requests from pages to MyWebChromeClient, which starts the upload
        // relay.
        webView.setWebChromeClient(new MyWebChromeClient(this));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Every new page load stops the pull-to-refresh spinner and rechecks connectivity.
                // With no network, the offline image and retry button appear over the page.
                swipeRefresh.setRefreshing(false);
                if (Utitlity.CheckNetworkConnection(getApplicationContext())) {
                    ivConnection.setVisibility(View.GONE);
                    retryTv.setVisibility(View.GONE);
                } else {
                    ivConnection.setVisibility(View.VISIBLE);
                    retryTv.setVisibility(View.VISIBLE);
                }
                // Called here and in onPageFinished and onReceivedError, so the options menu is
                // rebuilt whenever the load state changes.
                invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that are not http or https, such as tel: or mailto:, go to whatever app
                // handles them. If no app does, the exception is logged and the link is dropped.
                // Returning true keeps the WebView from trying to load them itself.
                if (!URLUtil.isNetworkUrl(url)) {
                    // tel:, mailto: and app links open in the app that handles them
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    return true;
                }
                // Network links are loaded in this same WebView, so navigation stays inside the
                // activity and adds to the history that back uses.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeRefresh.setRefreshing(false);
                invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                super.onReceivedError(view, request, error);
                // Failures of subresources such as images or scripts are ignored; only a failed
                // main page is handled.
                if (!request.isForMainFrame()) return;
                swipeRefresh.setRefreshing(false);
                try {
                    invalidateOptionsMenu();
                    // Stops the failed load and blanks the page. If there is history, it then
                    // steps back, for example returning to the previous page when a link's target
                    // fails.
                    webView.stopLoading();
                    webView.loadUrl("about:blank");
                } catch (Exception ex) {
                }
                if (webView.canGoBack()) webView.goBack();

            }
        });

        // Clears the cache, including disk files, and the back history, so each visit fetches
        // fresh content and back cannot reach pages from before this setup.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Events with two or more pointers are consumed, so pinch gestures never reach the
                // WebView.
                if (event.getPointerCount() > 1) {
                    //Multi touch detected
                    return true;
                }
                // A single finger keeps its x fixed at the ACTION_DOWN position and only y
                // changes. Example: down at x=120, then a move to (180, 400) is delivered as (120,
                // 400), so the page scrolls only vertically.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // save the x
                        m_downX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // set x so that it doesn't move
                        event.setLocation(m_downX, event.getY());
                    }
                    break;
                }

                // Returning false hands the adjusted event on to the WebView for normal scrolling
                // and taps.
                return false;
            }

        });
    }

    /**
     * Steps back only when the WebView reports history; otherwise it does nothing.
     */
    private void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * The x of the last ACTION_DOWN; the touch listener pins later move, cancel and up events to
     * it.
     */
    private float m_downX;

    /**
     * Steps forward only when the WebView reports forward history; otherwise it does nothing.
     */
    private void forward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The Up arrow calls finish() and then onBackPressed(), which also hides the offline
        // indicators and steps the WebView back if it can. Returning true marks the item as
        // handled.
        if (id == android.R.id.home) {
            finish();

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Requests fine and coarse location with request code 0. It then replaces the chrome client
     * with one that grants geolocation to every origin without remembering the choice. That
     * replacement also drops MyWebChromeClient, so file inputs no longer reach onShowFileChooser.
     */
    private void locationallow() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {


        }
    }

    /**
     * An inner class, so it writes straight into the activity's mUploadMessage and calls its
     * permission method.
     */
    private class MyWebChromeClient extends WebChromeClient {
        Context context;

        public MyWebChromeClient(Context context) {
            this.context = context;

        }

        /**
         * Stores the page's callback, then starts the permission and chooser flow. Returning true
         * tells the WebView that the activity will answer the callback later through
         * onReceiveValue.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
            mUploadMessage = filePath;
            requestStoragePermission();
            return true;
        }
    }

}
