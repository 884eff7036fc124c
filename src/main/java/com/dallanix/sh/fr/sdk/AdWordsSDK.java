/*
 * Creating the helper is the report itself: the conversion id and label come from string
 * resources, and false asks for a conversion that is not repeatable.
 */
package com.dallanix.sh.fr.sdk;

import android.app.Activity;

import com.dallanix.sh.fr.R;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

/** Reports the install conversion to AdWords once. */
public class AdWordsSDK extends SDKBase {
    public AdWordsSDK(Activity activity) {
        super(activity);
        AdWordsConversionReporter.reportWithConversionId(activity.getApplicationContext(),
                activity.getString(R.string.adwords_conversion_id), activity.getString(R.string.adwords_conversion_label), false);
    }
}
