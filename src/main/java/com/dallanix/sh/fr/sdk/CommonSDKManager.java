/*
 * Abstract bridge that Unity calls into: subclasses supply login, logout, share, pay and release,
 * while this class keeps the current Unity activity and sends the logout notice. Init must run
 * before any use of _activity, which stays null until then.
 */
package com.dallanix.sh.fr.sdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/** The calls every SDK bridge answers for Unity. */
public abstract class CommonSDKManager {
    protected Activity _activity;
    protected String _notifyUrl;

    public void Init() {
        _activity = UnityPlayer.currentActivity;
    }

    public abstract void Share(String type, String acImagePath, String title);

    public abstract void ReleaseResource();

    public abstract void Login(String type);

    public abstract void Pay(int paytype, int indexItem, int indexGroup, String productName, String price);

    public abstract void Logout();

    public abstract void OnLoginSuccess();

    public void OnLogout() {
        UnityPlayer.UnitySendMessage("SDK_Object", "OnLogout", "");
    }
}
