// Stand-in for Snap Creative Kit's SnapCreativeKitApi (Snap Kit is not served here; the real send
// opens the Snapchat app). send and sendWithCompletionHandler keep what was sent, in the order
// sent, where a test reads it: getSent() gives the SnapContent objects sent (their sticker's file
// and size in dp, their attachment URL); clearSent() empties the record. Every send goes through:
// the callback's onSendSuccess runs on the caller's thread.
package com.snapchat.kit.sdk.creative.api;

import com.snapchat.kit.sdk.creative.models.SnapContent;

import java.util.ArrayList;
import java.util.List;

public class SnapCreativeKitApi {
    private static final List<SnapContent> SENT = new ArrayList<>();

    public void send(SnapContent content) {
        sendWithCompletionHandler(content, null);
    }

    public void sendWithCompletionHandler(SnapContent content, SnapCreativeKitCompletionCallback callback) {
        synchronized (SENT) {
            SENT.add(content);
        }
        if (callback != null) {
            callback.onSendSuccess();
        }
    }

    /** Stand-in record for tests: the contents of every send, oldest first. */
    public static List<SnapContent> getSent() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    /** Stand-in record for tests: forgets what was sent. */
    public static void clearSent() {
        synchronized (SENT) {
            SENT.clear();
        }
    }
}
