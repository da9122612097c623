// Stand-in for Snap Bitmoji Kit's OnBitmojiSelectedListener (Snap Kit is not served here): what
// the host of the stand-in BitmojiFragment implements to get the chosen sticker's image URL and
// its preview drawable.
package com.snapchat.kit.sdk.bitmoji;

import android.graphics.drawable.Drawable;

public interface OnBitmojiSelectedListener {
    void onBitmojiSelected(String imageUrl, Drawable previewDrawable);
}
