package com.facebook;

import android.app.Activity;
import android.content.Intent;

/** Facebook stand-in: login answers with the extras "access_token" and "user_id". */
public class LoginManager {
    public static void logIn(Activity activity, CallbackManager callbackManager, final FacebookCallback<AccessToken> callback) {
        callbackManager.startForResult(activity, new Intent("com.facebook.LOGIN"), new FacebookCallback<Intent>() {
            @Override
            public void onSuccess(Intent data) {
                if (data != null && data.getStringExtra("access_token") != null) {
                    AccessToken.current = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"));
                    callback.onSuccess(AccessToken.current);
                }
            }
        });
    }

    public static void logOut() {
        // Only the token is cleared; Facebook's logOut also clears the current Profile.
        AccessToken.current = null;
    }
}
