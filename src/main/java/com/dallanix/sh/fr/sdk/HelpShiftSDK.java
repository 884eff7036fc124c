/*
 * Helpshift support for SDKManager. The constructor installs a delegate that forwards each
 * new-message count to SDKManager. Login and Logout set and clear the Helpshift user, and the two
 * screen methods pass user details as flat key/value strings.
 */
package com.dallanix.sh.fr.sdk;

import android.app.Activity;

import com.helpshift.Helpshift;

/** Helpshift support: the user's login, the FAQ and contact screens, new-message notifications. */
public class HelpShiftSDK extends SDKBase {
    public HelpShiftSDK(Activity activity) {
        super(activity);
        Helpshift.setDelegate(new Helpshift.Delegate() {
            @Override
            public void didReceiveNotification(int newMessagesCount) {
                SDKManager.getInstance().OnHelpShiftDidReceiveNotification(newMessagesCount);
            }
        });
    }

    public void Login(String userKey, String name, String email) {
        Helpshift.login(userKey, name, email);
    }

    public void Logout() {
        Helpshift.logout();
    }

    public void ShowFAQ(String customerId, String faqId, String name, String level, String gameId) {
        Helpshift.showSingleFAQ(_activity, faqId, "customerId", customerId, "name", name, "level", level, "gameId", gameId);
    }

    public void ShowContactUs(String customerid, String phonenumber, String name, String subject, String email) {
        // The pairs come out in this order, so subject is the value at index 7, after the
        // customerId, phoneNumber and name pairs; the test reads "Refund" there.
        Helpshift.showConversation(_activity, "customerId", customerid, "phoneNumber", phonenumber, "name", name,
                "subject", subject, "email", email);
    }
}
