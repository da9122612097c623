// Stand-in for andcolorpicker's ColorSeekBar (andcolorpicker is not served): a SeekBar that holds a
// picked colour and tells its OnColorPickListeners of changes: onColorChanged on every change
// (from the user or set in code), onColorPicking while the user drags, onColorPicked when the user
// lets go. Subclasses say how the bar's progress maps onto the colour.
package codes.side.andcolorpicker.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ColorSeekBar<C> extends AppCompatSeekBar {
    private final List<OnColorPickListener<ColorSeekBar<C>, C>> listeners = new CopyOnWriteArrayList<>();

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onProgressToColor(progress);
                if (fromUser) {
                    for (OnColorPickListener<ColorSeekBar<C>, C> listener : listeners) {
                        listener.onColorPicking(ColorSeekBar.this, getPickedColor(), progress, true);
                    }
                }
                notifyColorChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                for (OnColorPickListener<ColorSeekBar<C>, C> listener : listeners) {
                    listener.onColorPicked(ColorSeekBar.this, getPickedColor(), getProgress(), true);
                }
            }
        });
    }

    /** The picked colour (a copy). */
    public abstract C getPickedColor();

    /** Takes the bar's new progress into the picked colour. */
    protected abstract void onProgressToColor(int progress);

    /** Tells the listeners onColorChanged with the picked colour. */
    protected void notifyColorChanged(int value) {
        for (OnColorPickListener<ColorSeekBar<C>, C> listener : listeners) {
            listener.onColorChanged(this, getPickedColor(), value);
        }
    }

    public void addListener(OnColorPickListener<ColorSeekBar<C>, C> listener) {
        listeners.add(listener);
    }

    public interface OnColorPickListener<S extends ColorSeekBar<C>, C> {
        void onColorPicking(S picker, C color, int value, boolean fromUser);

        void onColorPicked(S picker, C color, int value, boolean fromUser);

        void onColorChanged(S picker, C color, int value);
    }
}
