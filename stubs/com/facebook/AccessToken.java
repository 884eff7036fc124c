package com.facebook;

/** Facebook stand-in: the logged-in user's token. */
public class AccessToken {
    /**
     * Set only by the stub LoginManager; Facebook's SDK restores a saved token.
     */
    static AccessToken current;
    public final String token;
    public final String userId;

    AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }
}
