package com.facebook;

import android.app.Activity;
import android.content.Intent;

/** Facebook stand-in: the share screen. */
public class ShareDialog {
    public static void show(Activity activity, CallbackManager callbackManager, String type, String imagePath,
            String title, FacebookCallback<Intent> callback) {
        // Stub only starts a "com.facebook.SHARE" intent holding these strings, unlike Facebook's
        // SDK, which shows a real share screen.
        callbackManager.startForResult(activity, new Intent("com.facebook.SHARE").putExtra("type", type)
                .putExtra("imagePath", imagePath).putExtra("title", title), callback);
    }
}
