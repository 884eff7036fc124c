package com.dallanix.sh.fr.sdk;

import android.app.Activity;

/** Base of the platform helpers: keeps the activity they work on. */
public class SDKBase {
    protected Activity _activity;

    public SDKBase(Activity activity) {
        _activity = activity;
    }
}
