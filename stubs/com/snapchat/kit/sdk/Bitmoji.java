// Stand-in for Snap Bitmoji Kit's Bitmoji (Snap Kit is not served here; Bitmoji images come from
// Snap's servers). fetchAvatarUrl answers at once on the caller's thread: while SnapLogin's
// stand-in is logged in, with the URL of a local image of the app,
// android.resource://<package>/drawable/bitmoji_avatar_placeholder (Coil loads it offline);
// logged out, with a failure of status 401 (not a network error).
package com.snapchat.kit.sdk;

import android.content.Context;

import com.snapchat.kit.sdk.bitmoji.networking.FetchAvatarUrlCallback;

public class Bitmoji {
    static final String AVATAR_DRAWABLE = "bitmoji_avatar_placeholder";

    public static void fetchAvatarUrl(Context context, FetchAvatarUrlCallback callback) {
        if (SnapLogin.isUserLoggedIn(context)) {
            callback.onSuccess(drawableUrl(context, AVATAR_DRAWABLE));
        } else {
            callback.onFailure(false, 401);
        }
    }

    /** The android.resource URL of one of the app's drawables, by name. */
    public static String drawableUrl(Context context, String drawableName) {
        return "android.resource://" + context.getPackageName() + "/drawable/" + drawableName;
    }
}
