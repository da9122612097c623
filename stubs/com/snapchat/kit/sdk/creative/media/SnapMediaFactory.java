// Stand-in for Snap Creative Kit's SnapMediaFactory (Snap Kit is not served here): makes a sticker
// from an image file.
package com.snapchat.kit.sdk.creative.media;

import java.io.File;

public class SnapMediaFactory {
    public SnapSticker getSnapStickerFromFile(File file) {
        return new SnapSticker(file);
    }
}
