// Stand-in for Snap Creative Kit's SnapCreative (Snap Kit is not served here; the real kit hands
// content to the Snapchat app): the entry point to the stand-in's media factory and send api.
package com.snapchat.kit.sdk;

import android.content.Context;

import com.snapchat.kit.sdk.creative.api.SnapCreativeKitApi;
import com.snapchat.kit.sdk.creative.media.SnapMediaFactory;

public class SnapCreative {
    public static SnapCreativeKitApi getApi(Context context) {
        return new SnapCreativeKitApi();
    }

    public static SnapMediaFactory getMediaFactory(Context context) {
        return new SnapMediaFactory();
    }
}
