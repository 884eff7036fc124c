package com.facebook;

/** Facebook stand-in: a screen's successful answer. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);
}
