// Stand-in for androidx.emoji's FontRequestEmojiCompatConfig (not served; see EmojiCompat's
// stand-in): keeps the font request; no font is fetched.
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    private final FontRequest request;

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        this.request = request;
    }
}
