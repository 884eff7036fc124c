/*
 * Facebook login, sharing and app events for SDKManager. Login and Share register callbacks that
 * fire only when the activity result is handed to callbackManager, so whoever receives results
 * must forward them there. Successes are reported to SDKManager's shared instance, and a cancelled
 * screen reports nothing.
 */
package com.dallanix.sh.fr.sdk;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AppEventsLogger;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.LoginManager;
import com.facebook.ShareDialog;

import java.math.BigDecimal;

/** Facebook login, share and app events. Results come back through callbackManager. */
public class FacebookSDK extends SDKBase {
    public CallbackManager callbackManager = new CallbackManager();
    private AppEventsLogger _logger = new AppEventsLogger();

    public FacebookSDK(Activity activity) {
        super(activity);
    }

    public void Login() {
        LoginManager.logIn(_activity, callbackManager, new FacebookCallback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                // The token and the user id go to SetUserInfo with an empty middle argument; the
                // test sees them as token and uid in OnLoginSuccess.
                SDKManager.getInstance().SetUserInfo(accessToken.token, "", accessToken.userId);
                SDKManager.getInstance().OnLoginSuccess();
            }
        });
    }

    public void Logout() {
        LoginManager.logOut();
    }

    public void Share(String type, String acImagePath, String title) {
        ShareDialog.show(_activity, callbackManager, type, acImagePath, title, new FacebookCallback<Intent>() {
            @Override
            public void onSuccess(Intent result) {
                SDKManager.getInstance().OnShareSuccess();
            }
        });
    }

    public void RecordPurchase(String money) {
        // new BigDecimal needs plain decimal text: "4.99" logs as purchase 4.99, while "4,99"
        // throws NumberFormatException.
        _logger.logPurchase(new BigDecimal(money));
    }

    public void OnLoginEvent() {
        _logger.logEvent("login");
    }
}
