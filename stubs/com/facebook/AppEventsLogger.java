package com.facebook;

import android.util.Log;

import java.math.BigDecimal;

/** Facebook stand-in (ad service): logs each event under "AppEventsLogger". */
public class AppEventsLogger {
    public void logPurchase(BigDecimal purchaseAmount) {
        Log.i("AppEventsLogger", "purchase " + purchaseAmount);
    }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", "event " + eventName);
    }
}
