// Stand-in for Snap Creative Kit's SnapCreativeKitSendError (Snap Kit is not served here): why a
// send failed.
package com.snapchat.kit.sdk.creative.api;

public enum SnapCreativeKitSendError {
    GENERIC_ERROR
}
