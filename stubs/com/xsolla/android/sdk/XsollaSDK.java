package com.xsolla.android.sdk;

import android.app.Activity;
import android.content.Intent;

/** Xsolla stand-in (billing): opens the payment form for request 9875. */
public class XsollaSDK {
    public static void createPaymentForm(Activity activity, String token, boolean isSandbox) {
        activity.startActivityForResult(new Intent(activity, XsollaActivity.class)
                .putExtra("token", token).putExtra("sandbox", isSandbox), 9875);
    }
}
