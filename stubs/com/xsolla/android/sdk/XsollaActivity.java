package com.xsolla.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xsolla.android.sdk.api.model.XError;

/** Xsolla stand-in: the payment form; nothing can be paid, so it answers unpaid. */
public class XsollaActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XError error = new XError("not paid: " + getIntent().getStringExtra("token"));
        setResult(RESULT_CANCELED, new Intent().putExtra("payment_result", XsollaObject.register(error)));
        finish();
    }
}
