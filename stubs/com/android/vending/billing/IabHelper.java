package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Play billing stand-in: paid only when answered RESULT_OK with "INAPP_PURCHASE_DATA". */
public class IabHelper {
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(Purchase info);
    }

    private final List<Purchase> mOwned = new ArrayList<>();
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * The key is ignored and no signature is checked in this stub; the Play billing sample's
     * IabHelper keeps the key to verify each purchase signature.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("sku", sku).putExtra("developerPayload", extraData), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode) {
            return false;
        }
        Purchase purchase = null;
        try {
            if (resultCode == Activity.RESULT_OK && data.hasExtra("INAPP_PURCHASE_DATA")) {
                purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
                mOwned.add(purchase);
            }
        } catch (JSONException e) {
            purchase = null;
        }
        mPurchaseListener.onIabPurchaseFinished(purchase);
        return true;
    }

    public List<Purchase> queryPurchases() {
        return new ArrayList<>(mOwned);
    }

    public void consume(Purchase purchase) {
        mOwned.remove(purchase);
    }

    public void dispose() {
        mOwned.clear();
    }
}
