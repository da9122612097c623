// Stand-in for Snap Creative Kit's SnapSticker (Snap Kit is not served here): an image file with
// the size (in dp) it is shown at; getters and setters, so Kotlin's property syntax works too.
package com.snapchat.kit.sdk.creative.media;

import java.io.File;

public class SnapSticker {
    private final File file;
    private float widthDp;
    private float heightDp;

    SnapSticker(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public float getWidthDp() {
        return widthDp;
    }

    public void setWidthDp(float widthDp) {
        this.widthDp = widthDp;
    }

    public float getHeightDp() {
        return heightDp;
    }

    public void setHeightDp(float heightDp) {
        this.heightDp = heightDp;
    }
}
