/*
 * Forwards each lifecycle step shown here, and every activity result, to SDKManager's shared
 * instance. Each forward comes after Unity's own handling except on destroy, where SDKManager is
 * told before the superclass tears the activity down.
 */
package com.dallanix.sh.fr;

import android.content.Intent;
import android.os.Bundle;

import com.dallanix.sh.fr.sdk.SDKManager;
import com.unity3d.player.UnityPlayerActivity;

/** The launcher: starts the SDK bridge and hands the activity's lifecycle and results to it. */
public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKManager.getInstance().Init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.getInstance().onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sign-in answers (request 6666) and purchase answers (request 8888) started by GoogleSDK
        // reach the helpers only through this call, and so do Facebook screen answers.
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        SDKManager.getInstance().OnDestroy();
        super.onDestroy();
    }
}
