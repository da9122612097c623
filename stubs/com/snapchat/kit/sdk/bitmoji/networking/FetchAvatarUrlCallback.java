// Stand-in for Snap Bitmoji Kit's FetchAvatarUrlCallback (Snap Kit is not served here): the answer
// of Bitmoji.fetchAvatarUrl, the avatar's URL on success or a network flag and status code on
// failure.
package com.snapchat.kit.sdk.bitmoji.networking;

public interface FetchAvatarUrlCallback {
    void onSuccess(String avatarUrl);

    void onFailure(boolean isNetworkError, int statusCode);
}
