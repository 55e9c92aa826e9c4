/*
 * Shows a wallet screen with three parts: the wallet balance held in AppController, a locked
 * balance fetched from the server each time the fragment resumes, and three cards that pass
 * navigation to the host MainActivity with a request code. onCreateView inflates the layout and
 * calls initView, which binds the views, routes card clicks to this fragment's onClick and builds
 * the progress dialog. onResume then starts the asynchronous locked-balance request. Its callback
 * dismisses that dialog and either fills the locked balance or shows a snackbar. The lateinit
 * fields must be set in onCreateView before onResume reads them.
 */
package com.zenveNia.B2C_fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.zenveNia.R
import com.zenveNia.activity.MainActivity
import com.zenveNia.controller.AppController
import com.zenveNia.utils.Utitlity
import com.zenveNia.web_service.APIService
import com.zenveNia.web_service.RetrofitBuilder
import com.zenveNia.web_service.model.GetLockedBalanceResponseBean

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyWalletFragment_B2C : Fragment(), View.OnClickListener {
    lateinit var mainActivity: MainActivity
    lateinit var progressDialog: ProgressDialog
    lateinit var walletBalanceTv: TextView
    lateinit var locakedBalanceTv: TextView
    lateinit var myFundRequestCard: CardView
    lateinit var Raise_dispute_card: CardView
    lateinit var addfundviagatewayCard: CardView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_mywallet_b2c, container, false)
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = activity as MainActivity
        initView(view)
        return view
    }


    private fun initView(view: View) {
        walletBalanceTv = view.findViewById(R.id.walletBalanceTv)
        locakedBalanceTv = view.findViewById(R.id.locakedBalanceTv)
        myFundRequestCard = view.findViewById(R.id.my_fund_requestCard)
        Raise_dispute_card = view.findViewById(R.id.Raise_dispute_card)
        addfundviagatewayCard = view.findViewById(R.id.add_fund_gateway_requestCard)
        myFundRequestCard.setOnClickListener(this)
        Raise_dispute_card.setOnClickListener(this)
        addfundviagatewayCard.setOnClickListener(this)
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait")
        // The wallet balance is read only once, when the view is created. Unlike the locked
        // balance, it is not refreshed in onResume.
        walletBalanceTv.setText(resources.getString(R.string.rs) + AppController.balance)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from a screen opened by a card fetches the
        // locked balance again.
        callAPILockedBalanc()
    }

    override fun onClick(v: View?) {
        // Views are compared by identity with the bound cards, and a click from any other view
        // does nothing.
        if (v === myFundRequestCard) {
            mainActivity.fundRequestIntent(107)
        }else if (v === Raise_dispute_card) {
            mainActivity.RaiseDisputeIntent(111)
        }else if (v === addfundviagatewayCard){
            mainActivity.CallIntentWebView3(166)
        }
    }

    private fun callAPILockedBalanc() {
        try {
            progressDialog.show()
            // The map holds one entry, RequestJson, whose value is the whole serialized JSON
            // object with the action name and credentials.
            val map: MutableMap<String, String> = HashMap()
            val json = JSONObject()
            json.put("ActionName", "GetLockedBalance")
            json.put("LoginPassword", AppController.loginPassword)
            json.put("LoginID", AppController.loginId)
            json.put("AppType", AppController.appType)
            val requestJson = json.toString()
            map["RequestJson"] = requestJson
            val apiService = RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)
            val responseModelCall = apiService.getGetLockedBalance(map)
            // The call is asynchronous. On Android, Retrofit delivers these callbacks on the main
            // thread, so they can update views and the dialog directly.
            responseModelCall.enqueue(object : Callback<GetLockedBalanceResponseBean> {
                override fun onResponse(call: Call<GetLockedBalanceResponseBean>, response: Response<GetLockedBalanceResponseBean>) {
                    progressDialog.dismiss()
                    // A null body (for example, an HTTP error response) only dismisses the dialog
                    // and leaves the previous locked balance text as it was.
                    if (response.body() != null) {
                        // Status "0" counts as success, compared case-insensitively. For example,
                        // data holding one entry with lockedBalance 50 displays the rs string
                        // followed by "50".
                        if (response.body()!!.statusCode.equals("0", ignoreCase = true)) {
                            if (response.body()!!.data != null) {
                                // An empty data list leaves the locked balance text unchanged.
                                if (response.body()!!.data.size > 0) {
                                    locakedBalanceTv.setText(resources.getString(R.string.rs) + response.body()!!.data[0].lockedBalance)
                                }
                            }
                        } else {
                            try {
                                // Any other status code shows the server's message in a snackbar.
                                Utitlity.getInstance().showSnackBar(response.body()!!.message, activity)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<GetLockedBalanceResponseBean>, t: Throwable) {
                    // On a network or conversion failure, the dialog is dismissed and the
                    // throwable's message is shown.
                    progressDialog.dismiss()
                    Utitlity.getInstance().showSnackBar(t.message, activity)
                }
            })
        } catch (e: java.lang.Exception) {
            // Exceptions thrown while building or enqueuing the request are only printed.
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * No arguments bundle is set, because all the data comes from AppController and the server
         * call.
         */
        fun newInstance(): MyWalletFragment_B2C {
            return MyWalletFragment_B2C()
        }
    }

}
