// Stand-in for Snap Creative Kit's SnapContent (Snap Kit is not served here): what is sent to
// Snapchat, a sticker and an attachment URL; getters and setters, so Kotlin's property syntax
// works too.
package com.snapchat.kit.sdk.creative.models;

import com.snapchat.kit.sdk.creative.media.SnapSticker;

public abstract class SnapContent {
    private SnapSticker snapSticker;
    private String attachmentUrl;

    public SnapSticker getSnapSticker() {
        return snapSticker;
    }

    public void setSnapSticker(SnapSticker snapSticker) {
        this.snapSticker = snapSticker;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }
}
