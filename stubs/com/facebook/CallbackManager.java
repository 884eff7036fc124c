package com.facebook;

import android.app.Activity;
import android.content.Intent;

/** Facebook stand-in: screens open for request 64206; a RESULT_OK answer goes to the last one's callback. */
public class CallbackManager {
    private FacebookCallback<Intent> mPending;

    void startForResult(Activity activity, Intent intent, FacebookCallback<Intent> callback) {
        mPending = callback;
        // Both screens use 64206 here; Facebook's SDK gives sharing 64207.
        activity.startActivityForResult(intent, 64206);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<Intent> callback = mPending;
        if (requestCode != 64206 || callback == null) {
            return false;
        }
        mPending = null;
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(data);
        }
        return true;
    }
}
