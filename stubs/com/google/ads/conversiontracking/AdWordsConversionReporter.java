package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

/** AdWords stand-in (ad service): logs each report. */
public class AdWordsConversionReporter {
    public static void reportWithConversionId(Context context, String conversionId, String label, boolean isRepeatable) {
        // Logs only; the library pings AdWords.
        Log.i("AdWords", "conversion " + conversionId + " " + label + " repeatable=" + isRepeatable);
    }
}
