/*
 * Stand-in for the AePS SDK's screen (com.aeps.aepslib.AepsActivity), an outside library that no
 * registry here serves. The real one reads a fingerprint device and talks to a bank switch; this
 * plain screen is neither. It shows the agent id it was started with, takes an Aadhaar number and
 * an amount, and answers the way the app reads the SDK: Submit returns RESULT_OK with "message"
 * and "data" (the transaction as JSON), Back returns RESULT_CANCELED with "message".
 */
package com.aeps.aepslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class AepsActivity extends Activity {
    private EditText aadhaar, amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView agent = new TextView(this);
        agent.setText("Agent " + getIntent().getStringExtra("agent_id"));
        aadhaar = new EditText(this);
        aadhaar.setHint("Aadhaar number");
        aadhaar.setInputType(InputType.TYPE_CLASS_NUMBER);
        amount = new EditText(this);
        amount.setHint("Amount (empty for a balance enquiry)");
        amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Button submit = new Button(this);
        submit.setText("Submit");
        submit.setOnClickListener(v -> submit());
        layout.addView(agent);
        layout.addView(aadhaar);
        layout.addView(amount);
        layout.addView(submit);
        setContentView(layout);
    }

    private void submit() {
        Intent extras = getIntent();
        String transactionId = extras.getStringExtra("clientTransactionId");
        String stan = transactionId.substring(Math.max(0, transactionId.length() - 6));
        String amountText = amount.getText().toString().trim();
        String service = amountText.isEmpty() ? "Balance Enquiry" : "Cash Withdrawal";
        try {
            JSONObject data = new JSONObject()
                    .put("bankName", extras.getStringExtra("bankVendorType") + " Bank")
                    .put("bankrefrenceNo", extras.getStringExtra("agent_id") + stan)
                    .put("service", service)
                    .put("stanNo", stan)
                    .put("transactionAmount", amountText.isEmpty() ? "0" : amountText)
                    .put("transactionId", transactionId)
                    .put("transactionNO", extras.getStringExtra("developer_id") + transactionId)
                    .put("uidNo", aadhaar.getText().toString().replaceAll("\\d(?=\\d{4})", "X"));
            setResult(RESULT_OK, new Intent().putExtra("message", service + " successful").putExtra("data", data.toString()));
        } catch (JSONException e) {
            setResult(RESULT_CANCELED, new Intent().putExtra("message", e.getMessage()));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putExtra("message", "Transaction cancelled"));
        finish();
    }
}
