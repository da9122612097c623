// Stand-in for Snap Login Kit's LoginStateController (Snap Kit is not served here): holds the
// listeners that SnapLogin's stand-in tells of a login that succeeded or failed and of a logout.
package com.snapchat.kit.sdk.core.controller;

public interface LoginStateController {
    void addOnLoginStateChangedListener(OnLoginStateChangedListener listener);

    void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener);

    interface OnLoginStateChangedListener {
        void onLoginSucceeded();

        void onLoginFailed();

        void onLogout();
    }
}
