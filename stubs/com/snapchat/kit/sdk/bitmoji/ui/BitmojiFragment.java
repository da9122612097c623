// Stand-in for Snap Bitmoji Kit's BitmojiFragment (Snap Kit is not served here; the real picker
// loads the user's stickers from Snap's servers). A plain picker: a grid of the app's local
// sticker images (the drawable bitmoji_avatar_placeholder), each an ImageView whose tag is its
// URL (android.resource://<package>/drawable/<name>). Clicking one hands that URL and the image to
// the OnBitmojiSelectedListener: the parent fragment if it is one, else the host activity.
package com.snapchat.kit.sdk.bitmoji.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.snapchat.kit.sdk.Bitmoji;
import com.snapchat.kit.sdk.bitmoji.OnBitmojiSelectedListener;

public class BitmojiFragment extends Fragment {
    private static final String[] STICKER_DRAWABLES = {"bitmoji_avatar_placeholder"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        for (String name : STICKER_DRAWABLES) {
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) continue;
            final String url = Bitmoji.drawableUrl(context, name);
            final Drawable drawable = ContextCompat.getDrawable(context, id);
            ImageView image = new ImageView(context);
            image.setImageDrawable(drawable);
            image.setTag(url);
            image.setContentDescription("Bitmoji " + name);
            image.setOnClickListener(v -> select(url, drawable));
            grid.addView(image, new ViewGroup.LayoutParams(size, size));
        }
        return grid;
    }

    private void select(String url, Drawable drawable) {
        OnBitmojiSelectedListener listener = null;
        if (getParentFragment() instanceof OnBitmojiSelectedListener) {
            listener = (OnBitmojiSelectedListener) getParentFragment();
        } else if (getActivity() instanceof OnBitmojiSelectedListener) {
            listener = (OnBitmojiSelectedListener) getActivity();
        }
        if (listener != null) {
            listener.onBitmojiSelected(url, drawable);
        }
    }
}
