/*
 * Nothing reaches Helpshift's servers here; screens are bare intents, and onNewMessages hands
 * counts straight to the delegate.
 */
package com.helpshift;

import android.app.Activity;
import android.content.Intent;

/** Helpshift stand-in: screens carry the user and the metadata pairs; onNewMessages is a push. */
public class Helpshift {
    public interface Delegate {
        void didReceiveNotification(int newMessagesCount);
    }

    private static Delegate delegate;
    private static String[] user;

    public static void setDelegate(Delegate helpshiftDelegate) {
        delegate = helpshiftDelegate;
    }

    public static void login(String identifier, String name, String email) {
        user = new String[] {identifier, name, email};
    }

    public static void logout() {
        user = null;
    }

    public static void showSingleFAQ(Activity activity, String publishId, String... metadata) {
        activity.startActivity(new Intent("com.helpshift.FAQ").putExtra("publishId", publishId)
                .putExtra("user", user).putExtra("metadata", metadata));
    }

    public static void showConversation(Activity activity, String... metadata) {
        activity.startActivity(new Intent("com.helpshift.CONVERSATION").putExtra("user", user).putExtra("metadata", metadata));
    }

    public static void onNewMessages(int count) {
        delegate.didReceiveNotification(count);
    }
}
