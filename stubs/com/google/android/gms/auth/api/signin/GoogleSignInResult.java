package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** Google sign-in stand-in: the outcome, also its status and account. */
public class GoogleSignInResult {
    private final Intent mAccount;

    public GoogleSignInResult(Intent account) {
        mAccount = account;
    }

    /**
     * Returns itself; Play services returns Status here, GoogleSignInAccount from
     * getSignInAccount.
     */
    public GoogleSignInResult getStatus() {
        return this;
    }

    public GoogleSignInResult getSignInAccount() {
        return this;
    }

    public boolean isSuccess() {
        return mAccount != null;
    }

    public String getIdToken() {
        return mAccount.getStringExtra("idToken");
    }

    public String getDisplayName() {
        return mAccount.getStringExtra("displayName");
    }

    public String getId() {
        return mAccount.getStringExtra("id");
    }
}
