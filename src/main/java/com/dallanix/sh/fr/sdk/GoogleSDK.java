/*
 * Google sign-in and Play purchases for SDKManager. Login starts its screen under request code
 * 6666 and BuyItem under 8888, and each outcome comes back later as an activity result.
 * InitMHelper must run before BuyItem or ConsumeGoogleGoogls, because both use mHelper directly,
 * and IabHelperDestroy sets it back to null.
 */
package com.dallanix.sh.fr.sdk;

import android.app.Activity;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.Purchase;
import com.google.android.gms.auth.api.Auth;

/** Google sign-in and Google Play purchases. Results come back through SDKManager.onActivityResult. */
public class GoogleSDK extends SDKBase {
    public IabHelper mHelper = null;

    public GoogleSDK(Activity activity) {
        super(activity);
    }

    public void Login() {
        _activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(), 6666);
    }

    public void InitMHelper(String googleBase64EncodedPublicKey, String facebookAppID) {
        mHelper = new IabHelper(_activity, googleBase64EncodedPublicKey);
    }

    public void BuyItem(int productId, String display) {
        // display is passed as the SKU, and productId, as text, becomes the developer payload.
        mHelper.launchPurchaseFlow(_activity, display, 8888, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(Purchase purchase) {
                // A null purchase, as from a cancelled flow, reports nothing.
                if (purchase != null) {
                    SDKManager.getInstance().OnGoogleIabPurchaseFinished(purchase.getOriginalJson(),
                            purchase.getSignature(), purchase.getDeveloperPayload());
                }
            }
        }, String.valueOf(productId));
    }

    /**
     * Each owned purchase is consumed and then reported with an empty price, so in the test a
     * second call finds nothing and reports nothing.
     */
    public void ConsumeGoogleGoogls() {
        for (Purchase purchase : mHelper.queryPurchases()) {
            mHelper.consume(purchase);
            SDKManager.getInstance().OnConsumeFinished(purchase.getDeveloperPayload(), purchase.getOrderId(),
                    purchase.getSku(), "");
        }
    }

    public void IabHelperDestroy() {
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }
}
