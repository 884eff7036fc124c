/*
 * Creating the helper starts Bugly with the app id from string resources; the last argument,
 * false, turns Bugly's debug mode off.
 */
package com.dallanix.sh.fr.sdk;

import android.app.Activity;

import com.dallanix.sh.fr.R;
import com.tencent.bugly.crashreport.CrashReport;

/** Starts Bugly crash reporting. */
public class BuglySDK extends SDKBase {
    public BuglySDK(Activity activity) {
        super(activity);
        CrashReport.initCrashReport(activity.getApplicationContext(), activity.getString(R.string.bugly_app_id), false);
    }
}
