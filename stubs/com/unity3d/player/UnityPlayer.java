package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/** Unity stand-in: logs each message as "object\tmethod\ttext" under "UnityPlayer". */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("UnityPlayer", object + "\t" + method + "\t" + text);
    }
}
