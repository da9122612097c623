// Stand-in for Snap Login Kit's UserDataResponse (Snap Kit is not served here): the answer to a
// user-data query, holding the data of the logged-in user ("me").
package com.snapchat.kit.sdk.login.models;

public class UserDataResponse {
    private final UserData data;

    public UserDataResponse(UserData data) {
        this.data = data;
    }

    public UserData getData() {
        return data;
    }
}
