// Stand-in for Snap Creative Kit's SnapCreativeKitApi (Snap Kit is not served here; the real send
// opens the Snapchat app). send and sendWithCompletionHandler keep what was sent, in the order
// sent, where a test reads it: getLastSent() / getSent() give the SnapContent objects sent (their
// sticker's file and size in dp, their attachment URL); clearSent() empties the record.
// When a test has called setSendError(error), each send fails with that error (the callback's
// onSendFailed) and nothing is kept, until setSendError(null). Callbacks run on the caller's
// thread.
package com.snapchat.kit.sdk.creative.api;

import com.snapchat.kit.sdk.creative.models.SnapContent;

import java.util.ArrayList;
import java.util.List;

public class SnapCreativeKitApi {
    private static final List<SnapContent> SENT = new ArrayList<>();
    private static volatile SnapCreativeKitSendError sendError;

    public void send(SnapContent content) {
        sendWithCompletionHandler(content, null);
    }

    public void sendWithCompletionHandler(SnapContent content, SnapCreativeKitCompletionCallback callback) {
        SnapCreativeKitSendError error = sendError;
        if (error == null) {
            synchronized (SENT) {
                SENT.add(content);
            }
        }
        if (callback != null) {
            if (error == null) {
                callback.onSendSuccess();
            } else {
                callback.onSendFailed(error);
            }
        }
    }

    /** Stand-in record for tests: the content of the last send that went through, or null. */
    public static SnapContent getLastSent() {
        synchronized (SENT) {
            return SENT.isEmpty() ? null : SENT.get(SENT.size() - 1);
        }
    }

    /** Stand-in record for tests: the contents of every send that went through, oldest first. */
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

    /** Stand-in switch for tests: sends fail with this error, or go through when null. */
    public static void setSendError(SnapCreativeKitSendError error) {
        sendError = error;
    }
}
