// Stand-in for Snap Creative Kit's SnapCreativeKitCompletionCallback (Snap Kit is not served
// here): told whether the stand-in's send went through.
package com.snapchat.kit.sdk.creative.api;

public interface SnapCreativeKitCompletionCallback {
    void onSendSuccess();

    void onSendFailed(SnapCreativeKitSendError error);
}
