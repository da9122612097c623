// Stand-in for Snap Login Kit's FetchUserDataCallback (Snap Kit is not served here): the answer of
// SnapLogin.fetchUserData, a response on success or a network flag and status code on failure.
package com.snapchat.kit.sdk.login.networking;

import com.snapchat.kit.sdk.login.models.UserDataResponse;

public interface FetchUserDataCallback {
    void onSuccess(UserDataResponse userDataResponse);

    void onFailure(boolean isNetworkError, int statusCode);
}
