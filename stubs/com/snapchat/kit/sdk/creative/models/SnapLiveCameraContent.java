// Stand-in for Snap Creative Kit's SnapLiveCameraContent (Snap Kit is not served here): content
// that opens Snapchat's camera with the sticker and attachment URL over it.
package com.snapchat.kit.sdk.creative.models;

public class SnapLiveCameraContent extends SnapContent {
}
