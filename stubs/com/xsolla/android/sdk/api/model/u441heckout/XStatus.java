package com.xsolla.android.sdk.api.model.u441heckout;

/** Xsolla stand-in: a payment's status. */
public class XStatus {
}
