// Stand-in for androidx.emoji's EmojiCompat (not served; emoji2 is, but it needs an emoji font
// with EmojiCompat's metadata from Google's font provider, which cannot be had here). init keeps
// the config and counts as loaded at once; get() throws IllegalStateException before init, as the
// real one does; process hands the text back unchanged for the platform's font to draw.
package androidx.emoji.text;

public class EmojiCompat {
    private static volatile EmojiCompat instance;

    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        synchronized (EmojiCompat.class) {
            if (instance == null) {
                instance = new EmojiCompat(config);
            }
            return instance;
        }
    }

    public static EmojiCompat get() {
        EmojiCompat current = instance;
        if (current == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        }
        return current;
    }

    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }

    public abstract static class Config {
        boolean replaceAll;

        protected Config() {
        }

        public Config setReplaceAll(boolean replaceAll) {
            this.replaceAll = replaceAll;
            return this;
        }
    }
}
