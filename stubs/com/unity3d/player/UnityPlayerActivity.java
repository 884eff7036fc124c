package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/** Unity stand-in: the player activity. */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity's own activity also creates and shows a player view here.
        UnityPlayer.currentActivity = this;
    }
}
