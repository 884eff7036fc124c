package com.xsolla.android.sdk.api.model;

/** Xsolla stand-in: a failed payment. */
public class XError {
    private final String message;

    public XError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "XError: " + message;
    }
}
