// Stand-in for andcolorpicker's HSLColorPickerSeekBar (andcolorpicker is not served): a hue bar
// (progress 0..360 over a rainbow track) whose picked colour is an IntegerHSLColor with that hue
// and the colour's saturation and lightness (pure red, 0/100/50, at first); the thumb takes the
// picked colour. Listeners as in ColorSeekBar; DefaultOnColorPickListener does nothing until
// overridden.
package codes.side.andcolorpicker.hsl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.core.graphics.ColorUtils;

import codes.side.andcolorpicker.model.IntegerHSLColor;
import codes.side.andcolorpicker.view.picker.ColorSeekBar;

public class HSLColorPickerSeekBar extends ColorSeekBar<IntegerHSLColor> {
    private IntegerHSLColor pickedColor = new IntegerHSLColor();

    public HSLColorPickerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    /**
     * Always a hue bar whose saturation and lightness stay at their first values, unlike
     * andcolorpicker's HSLColorPickerSeekBar, which can also be set to pick saturation or
     * lightness.
     */
    public HSLColorPickerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(360);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = ColorUtils.HSLToColor(new float[]{i * 60f, 1f, 0.5f});
        }
        GradientDrawable track = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, hues);
        track.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setProgressDrawable(track);
        setProgress(pickedColor.getIntH());
        tintThumb();
    }

    @Override
    public IntegerHSLColor getPickedColor() {
        return pickedColor.copy();
    }

    @Override
    protected void onProgressToColor(int progress) {
        if (pickedColor == null) return;
        pickedColor.setIntH(progress);
        tintThumb();
    }

    private void tintThumb() {
        if (pickedColor == null) return;
        int color = ColorUtils.HSLToColor(new float[]{
                pickedColor.getFloatH(), pickedColor.getFloatS(), pickedColor.getFloatL()});
        setThumbTintList(ColorStateList.valueOf(color));
    }

    public interface OnColorPickListener
            extends ColorSeekBar.OnColorPickListener<ColorSeekBar<IntegerHSLColor>, IntegerHSLColor> {
    }

    public static class DefaultOnColorPickListener implements OnColorPickListener {
        @Override
        public void onColorPicking(ColorSeekBar<IntegerHSLColor> picker, IntegerHSLColor color, int value, boolean fromUser) {
        }

        @Override
        public void onColorPicked(ColorSeekBar<IntegerHSLColor> picker, IntegerHSLColor color, int value, boolean fromUser) {
        }

        @Override
        public void onColorChanged(ColorSeekBar<IntegerHSLColor> picker, IntegerHSLColor color, int value) {
        }
    }
}
