package com.xsolla.android.sdk;

import java.util.ArrayList;

/** Xsolla stand-in: objects handed between activities by number. */
public class XsollaObject {
    private static final ArrayList<Object> registered = new ArrayList<>();

    public static long register(Object object) {
        registered.add(object);
        return registered.size() - 1;
    }

    public static Object getRegisteredObject(long id) {
        return registered.get((int) id);
    }
}
