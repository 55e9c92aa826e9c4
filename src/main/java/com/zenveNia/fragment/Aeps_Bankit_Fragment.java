/*
 * Runs an AEPS service screen inside a fragment. As soon as the fragment is created it asks the
 * server for Bankit credentials (GetImportantSetting) and starts AepsActivity with them and a
 * freshly generated client transaction ID. A successful result, under request code 300, is parsed,
 * shown in the ll_View_first panel and sent back to the server (GetAepsResponse) while the wallet
 * balance is fetched again. A nine-row menu list opens the history or web-view screens with
 * numeric Frag_Type codes. Login data and the balance come from static AppController fields, and
 * the balance is shown through the menu field that onCreateOptionsMenu stores.
 */
package com.zenveNia.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aeps.aepslib.AepsActivity;
import com.zenveNia.R;
import com.zenveNia.activity.AePs2HistoryActivity;
import com.zenveNia.activity.WebViewActivity;
import com.zenveNia.adapter.CommonFieldAdapter;
import com.zenveNia.controller.AppController;
import com.zenveNia.utils.PrefManager;
import com.zenveNia.utils.RvClickListner;
import com.zenveNia.utils.Utitlity;
import com.zenveNia.web_service.APIService;
import com.zenveNia.web_service.RetrofitBuilder;
import com.zenveNia.web_service.model.AepsResponseBean;
import com.zenveNia.web_service.model.BaseResponse;
import com.zenveNia.web_service.model.GetBalanceResponseBean;
import com.zenveNia.web_service.model.GetLoginDetailResponseBean;
import com.zenveNia.web_service.model.MenuModel;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the three bank icons and the another_transaction button, telling
 * them apart by view identity in onClick.
 */
public class Aeps_Bankit_Fragment extends Fragment implements View.OnClickListener {
    RelativeLayout headerRl;
    private Context context;
    private RelativeLayout ll_View_first;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    CardView card_dmr;
    TextView txt_member_id, txt_outlet_id, txt_trans_amt,txt_tr_date_time;
    TextView txt_trans_num, txt_bnk_trans_id, txt_bnk_name, txt_uid_number;
    TextView txt_top_status;
    CardView card_select_bnk;

    Button  another_trans;

    /**
     * Set by onClick to ICICI, FINO or YES; AepsBankit does not read it when it builds the launch
     * intent.
     */
    String selectbank = "";

    ImageView ivICICI;

    ImageView ivFino;

    ImageView ivYes;

    public RecyclerView rvAeps;
    TextView txtresult,txt_status;

    /**
     * Null until onCreateOptionsMenu runs; UpdateBalance reads it inside a try, so balance updates
     * that arrive before the menu exists fall into its catch.
     */
    private Menu menu;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is queued before onCreateView runs. Its callback writes to txt_outlet_id and
        // txt_tr_date_time, which exist only once bindView has assigned them.
        CallAPIAeps();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_aeps_two, container, false);
        // Any exception from binding is only logged, and the inflated view is returned even if
        // some fields stayed unassigned.
        try {
            bindView(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    private void bindView(View v) {
        // The host activity serves as context for intents, colours and dialogs; the snackbar calls
        // also cast it to Activity.
        context = getActivity();
        prefManager = new PrefManager(context);
        // One dialog is shared by the balance and AEPS-response requests. Either callback may
        // dismiss it, including while the other request is still running.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");


        ll_View_first = v.findViewById(R.id.ll_View_first);
        card_dmr = v.findViewById(R.id.card_dmr);

        txt_member_id = v.findViewById(R.id.txt_member_id);
        txt_outlet_id = v.findViewById(R.id.txt_outlet_id);
        txt_trans_amt = v.findViewById(R.id.txt_AMT);
        txt_trans_num = v.findViewById(R.id.txt_tr_number);
        txt_bnk_trans_id = v.findViewById(R.id.txt_tr_bnk_ref_num);
        txt_bnk_name = v.findViewById(R.id.txt_bnk_name);
        txt_uid_number = v.findViewById(R.id.txt_uid_number);
        txt_top_status = v.findViewById(R.id.txt_tr_status_top_msg);
         txt_tr_date_time = v.findViewById(R.id.txt_tr_date_time);
        headerRl = v.findViewById(R.id.headerRl);

        another_trans = v.findViewById(R.id.another_transaction);
        card_select_bnk = v.findViewById(R.id.card_select_bnk);
        ivICICI = v.findViewById(R.id.btn_icici);
        ivFino = v.findViewById(R.id.btn_fino);
        ivYes = v.findViewById(R.id.btn_yes);


        handleViewsVisible();


            // When the stored string is null or empty, Gson returns null, and the member ID text
            // keeps its layout default.
            GetLoginDetailResponseBean.DataBean dataBean = (new Gson()).fromJson(prefManager.getString("CompletedProfile_"), GetLoginDetailResponseBean.DataBean.class);
            if (dataBean != null) {
                String MemberID = dataBean.getMemberID();
                // String concatenation turns a null member ID into the text "null".
                txt_member_id.setText(MemberID + "");


            }




        rvAeps = v.findViewById(R.id.rvAeps);

        handleRecycler();


        ivICICI.setOnClickListener(this);
        ivFino.setOnClickListener(this);
        ivYes.setOnClickListener(this);




        another_trans.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        // Comparison is by reference against the views bound in bindView.
        if (v == ivICICI) {
            selectbank = "ICICI";
        } else if (v == ivFino) {
            selectbank = "FINO";
        } else if (v == ivYes) {
            selectbank = "YES";
        } else if (v == another_trans) {
            // Ends the host activity instead of starting another transaction, and the return skips
            // the credential request below.
            getActivity().finish();
            return;


        }

        // Every click but another_trans reaches this call, so each bank icon requests credentials
        // again and opens AepsActivity again.
        CallAPIAeps();

    }

    public void handleRecycler() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Positions match the row order in getMenus. Position 0 launches AEPS again, positions 3
        // and 4 open history with codes 120 and 121, and every other position opens the web view
        // with its own code. Reordering the rows without changing these branches sends taps to the
        // wrong screen.
        CommonFieldAdapter mCommonFieldAdapter = new CommonFieldAdapter(getActivity(), getMenus(), new RvClickListner() {
            @Override
            public void clickPos(int pos) {
                if (pos == 0) {
                    CallAPIAeps();

                } else if (pos == 1) {
                    CallIntentWebView3(164);
                } else if (pos == 2) {
                    CallIntentWebView3(161);
                } else if (pos == 3) {
                    historyIntent(120);
                } else if (pos == 4) {
                    historyIntent(121);
                } else if (pos == 5) {
                    CallIntentWebView3(165);
                } else if (pos == 6) {
                    CallIntentWebView3(168);
                } else if (pos == 7) {
                    CallIntentWebView3(163);
                } else if (pos == 8) {
                    CallIntentWebView3(162);
                }
            }
        });
        rvAeps.setLayoutManager(manager);
        rvAeps.setHasFixedSize(true);
        rvAeps.setAdapter(mCommonFieldAdapter);
    }

    /**
     * Builds the nine rows, positions 0 to 8, whose order the clickPos branches in handleRecycler
     * depend on.
     */
    private ArrayList<MenuModel> getMenus() {
        ArrayList<MenuModel> mMenuModelArrayList = new ArrayList<>();
        mMenuModelArrayList.add(new MenuModel("Balance Enquiry & Cash Withdrawal", R.drawable.aeps_two_balance_enquiry));
        mMenuModelArrayList.add(new MenuModel("Agent Registration", R.drawable.my_outlet));
        mMenuModelArrayList.add(new MenuModel("Rates & Commission", R.drawable.rate_charges));
        mMenuModelArrayList.add(new MenuModel("View History", R.drawable.view_history));
        mMenuModelArrayList.add(new MenuModel("View Downline History", R.drawable.view_downline_history));
        mMenuModelArrayList.add(new MenuModel("AePS Settlement", R.drawable.aeps_sattlement));
        mMenuModelArrayList.add(new MenuModel("AePS Withdrawal Report", R.drawable.my_fund_request));
        mMenuModelArrayList.add(new MenuModel("AePS Profit Report", R.drawable.aeps_two_profit_report));
        mMenuModelArrayList.add(new MenuModel("Terms & Conditions ", R.drawable.terms_conditions));

        return mMenuModelArrayList;
    }


    private void AepsBankit(String agentId, String Developer, String Password) {


        // The colour extras carry resource IDs, not resolved colour values. The vendor type sent
        // is the constant YES.
        Intent i = new Intent(context, AepsActivity.class);
        i.putExtra("agent_id", agentId);
        i.putExtra("developer_id", Developer);
        i.putExtra("password", Password);
        i.putExtra("primary_color", R.color.colorPrimary);
        i.putExtra("accent_color", R.color.colorAccent);
        i.putExtra("primary_dark_color", R.color.colorPrimaryDark);
        // Every launch generates a new ID, so each retry from a bank icon or the first menu row
        // gets its own client transaction ID.
        i.putExtra("clientTransactionId", createMultipleTransactionID());

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("bankVendorType", "YES");


        // Request code 300 is the only code onActivityResult parses as a transaction result.
        startActivityForResult(i, 300);
    }


    // Timestamp followed by a random six-digit number; empty if anything fails
    public final String createMultipleTransactionID() {
        String transactionId = "";

        try {
            // SS is the millisecond field with a minimum width of two digits, so milliseconds of
            // 100 or more print three digits. The timestamp part is therefore 14 or 15 characters
            // long.
            String fmt = "yyMMddHHmmssSS";
            SimpleDateFormat sdf = new SimpleDateFormat(fmt);
            String timestamp = sdf.format(new Date());
            // min is 100000. nextInt(900000) returns 0 to 899999, and adding min gives 100000 to
            // 999999, so the suffix always has six digits.
            int min = (int) Math.pow(10.0, 5);
            transactionId = timestamp + String.valueOf(new Random().nextInt((int) (Math.pow(10.0, 6) - min)) + min);

        } catch (Throwable e) {
        }
        return transactionId;
    }

    @Override
    public void onActivityResult(int requstCode, int resultCode, Intent data) {
        super.onActivityResult(requstCode, resultCode, data);
        // The message is read before the request code is checked, so it is taken from every result
        // that reaches this method; a result with no intent has none.
        String message = data != null ? data.getStringExtra("message") : null;
        // Only a RESULT_OK from the AepsActivity launch is treated as a transaction. Any other
        // code or result reaches the cancel branch below.
        if (requstCode == 300 && resultCode == Activity.RESULT_OK) {
            try {
                // The "data" extra must hold a JSON object string. A JSONException skips every
                // update below, so the result panel stays hidden.
                JSONObject response = new JSONObject(data.getStringExtra("data"));



                // The balance request is asynchronous. UpdateBalance() shows the value already
                // held in AppController.balance until the fetched value lands there and is shown.
                CallAPIGetBalance();
                UpdateBalance(AppController.balance);

                // The full parsed response is passed on unchanged as ResponseJson. This call also
                // shows the shared progress dialog.
                CallAPIAepsResponse(response.toString());


                // optString returns an empty string for a missing key, so absent fields show as
                // blank. Only bank name, amount, transaction ID and UID reach the screen.
                String bankName = response.optString("bankName");
                String bankrefrenceNo = response.optString("bankrefrenceNo");
                String service = response.optString("service");
                String stanNo = response.optString("stanNo");
                String transactionAmount = response.optString("transactionAmount");
                String transactionId = response

                        .optString("transactionId");
                String transactionNO = response.optString("transactionNO");
                String uidNo = response.optString("uidNo");



                // The only place the result panel is made visible, so it appears only after a
                // parsed successful result.
                ll_View_first.setVisibility(View.VISIBLE);



                try {
                    // Colour shows whether the result carried a message: green when present, red
                    // when absent. In the red case the text is set to null.
                    if (message != null) {
                        txt_top_status.setText(message);
                        txt_top_status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));

                    } else {
                        txt_top_status.setText(message);
                        txt_top_status.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                txt_bnk_name.setText(bankName);
                txt_trans_amt.setText(transactionAmount);
                txt_trans_num.setText(transactionId);
                txt_uid_number.setText(uidNo);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resultCode == Activity.RESULT_CANCELED && message != null && !message.equalsIgnoreCase("")) {

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            Log.i("Message", "" + message);

        }

    }


    /**
     * Hides the header, bank picker and card_dmr. Results appear later only through
     * ll_View_first.
     */
    private void handleViewsVisible() {

        headerRl.setVisibility(View.GONE);
        card_select_bnk.setVisibility(View.GONE);
        card_dmr.setVisibility(View.GONE);
    }

    /**
     * Fetches the wallet balance. On status "0" the first data entry's WalletBalance replaces
     * AppController.balance and is written to the menu item. Other responses and failures leave
     * the cached value in place.
     */
    private void CallAPIGetBalance() {
        try {
            APIService mAPIService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> map = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetBalance");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            map.put("RequestJson", jsonObject.toString());


            mAPIService.getBalance(map).enqueue(new Callback<GetBalanceResponseBean>() {
                @Override
                public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
                    progressDialog.dismiss();
                    // A status code of "0" marks success in every request in this fragment; any
                    // other code is treated as an error.
                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {
                        GetBalanceResponseBean.DataBean balanceResponseBean = response.body().getData().get(0);
                        AppController.balance = balanceResponseBean.getWalletBalance();
                        UpdateBalance(AppController.balance);
                    }
                }

                @Override
                public void onFailure(Call<GetBalanceResponseBean> call, Throwable t) {
                    progressDialog.dismiss();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Sends the transaction result to the server. A success response needs no further action, and
     * an error response has its message shown in a snackbar.
     */
    private void CallAPIAepsResponse(String responsedata) {
        try {
            progressDialog.show();
            APIService mAPIService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetAepsResponse");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("ResellerMsrNo",AppController.resellerMsrNo );
            jsonObject.put("ResponseJson", responsedata);
            HashMap<String, String> map = new HashMap<String, String>();

            map.put("RequestJson", jsonObject.toString());

            mAPIService.getAepsTransResponse(map).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {

                    } else if (response != null && response.body() != null) {

                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), (Activity) context);


                    }

                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {


                    progressDialog.dismiss();


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the Bankit agent ID, developer ID and password and starts AepsActivity with them. No
     * progress dialog is shown, and a network failure produces no message.
     */
    private void CallAPIAeps() {

        try {
            APIService mAPIService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetImportantSetting");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);


            HashMap<String, String> map = new HashMap<String, String>();
            map.put("RequestJson", jsonObject.toString());


            mAPIService.getAepsKeyResponse(map).enqueue(new Callback<AepsResponseBean>() {
                @Override
                public void onResponse(Call<AepsResponseBean> call, Response<AepsResponseBean> response) {

                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {


                        if (response.body().getData() != null) {
                            try {
                                // Reads the first BANKIT entry of the first data item. A missing
                                // list element or null field throws, the exception is logged, and
                                // AepsActivity is not started.
                                String bankit_agent_id = response.body().getData().get(0).getBANKIT_Data().get(0).getAgent_id().trim();
                                String bankit_developer_id = response.body().getData().get(0).getBANKIT_Data().get(0).getDeveloper_id().trim();
                                String bankit_password = response.body().getData().get(0).getBANKIT_Data().get(0).getPassword().trim();

                                AepsBankit(bankit_agent_id, bankit_developer_id, bankit_password);
                                txt_outlet_id.setText(bankit_agent_id);

                            } catch (Exception e) {
                                Log.d("Error", e.getMessage());
                            }

                        } else {
                            // Runs when the settings call reports success but carries no data
                            // list.
                            Utitlity.getInstance().showSnackBar("No Data Available", (Activity) context);
                        }




                        // The timestamp is written on every status-"0" response, even when no
                        // credentials were found, using the device's default locale format.
                        String dateTime = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                        txt_tr_date_time.setText(dateTime);



                    } else if (response != null && response.body() != null) {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), (Activity) context);
                    }
                }

                @Override
                public void onFailure(Call<AepsResponseBean> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Frag_Type tells AePs2HistoryActivity which history list to show; handleRecycler passes 120
     * or 121.
     */
    public void historyIntent(int fragnum) {
        Intent intent = new Intent(context, AePs2HistoryActivity.class);
        intent.putExtra("Frag_Type", fragnum);
        startActivity(intent);
    }
    /**
     * Frag_Type carries the code from handleRecycler that WebViewActivity uses to choose its page.
     */
    private void CallIntentWebView3(int fragnum) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Frag_Type", fragnum);
        startActivity(intent);
    }

    /**
     * Stores the inflated menu so that later balance updates from the network callback can change
     * the action_balance item. It also shows the cached balance straight away.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.menu_balance, menu);
        this.menu = menu;
        UpdateBalance(AppController.balance);
        return true;
    }

    /**
     * Prefixes the balance with the R.string.rs text. A null menu or a missing action_balance item
     * throws inside the try, and the exception is only logged.
     */
    private void UpdateBalance(String balance) {
        try {
            MenuItem item = menu.findItem(R.id.action_balance);
            item.setTitle(getString(R.string.rs) + " " + balance);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }





}
