// Stand-in for Snap Login Kit's UserData (Snap Kit is not served here): the "data" part of a
// user-data response, holding the logged-in user ("me").
package com.snapchat.kit.sdk.login.models;

public class UserData {
    private final MeData me;

    public UserData(MeData me) {
        this.me = me;
    }

    public MeData getMe() {
        return me;
    }
}
