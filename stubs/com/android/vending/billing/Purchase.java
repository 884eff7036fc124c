package com.android.vending.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** Play billing stand-in: a purchase. */
public class Purchase {
    private final String mOriginalJson;
    private final String mSignature;
    private final JSONObject mData;

    /**
     * The billing sample's Purchase also takes the item type first.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        mData = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getOrderId() {
        return mData.optString("orderId");
    }

    public String getSku() {
        return mData.optString("productId");
    }

    public String getDeveloperPayload() {
        return mData.optString("developerPayload");
    }
}
