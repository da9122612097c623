// Stand-in for Snap Login Kit's AuthTokenManager (Snap Kit is not served here): startTokenGrant
// runs the stand-in's sign-in at once (no Snapchat app is opened) and clearToken signs out; see
// SnapLogin for how each ends.
package com.snapchat.kit.sdk.core.networking;

public interface AuthTokenManager {
    void startTokenGrant();

    void clearToken();
}
