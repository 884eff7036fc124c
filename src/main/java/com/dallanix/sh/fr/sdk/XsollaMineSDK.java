/*
 * Opens the Xsolla payment form for a given token on the shared activity, in either sandbox or
 * live mode.
 */
package com.dallanix.sh.fr.sdk;

import android.app.Activity;
import android.util.Log;

import com.xsolla.android.sdk.XsollaSDK;

public class XsollaMineSDK extends SDKBase{

    public XsollaMineSDK(Activity activity) {
        super(activity);
        Log.d("Unity", "XsollaSDK Init");
    }

    public void openShop(String token, boolean sandbox)
    {
        Log.d("Unity", "XsollaSDK openShop");
        XsollaSDK.createPaymentForm(_activity, token, sandbox);
    }
}
