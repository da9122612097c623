/*
 * Bottom-sheet dialog for picking a color on an HSL hue seek bar, reporting through three callback
 * properties the host assigns. Live changes go to onColorChanged, the confirm button sends the
 * final color to onColorPicked and dismisses, and each dismissal reaches onDismiss.
 */
package com.soltalio.rply.ui.screen

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cylerel.snapreply.R
import com.soltalio.core3.onClick
import com.soltalio.rply.ui.extensions.onColorChanged
import com.soltalio.rply.ui.extensions.toHslColorInt

class ColorPickerBottomSheetDialog : BottomSheetDialogFragment() {
    var onColorPicked: (Int) -> Unit = {}
    /**
     * Assign this before the view is created: onViewCreated hands the seek bar the lambda held at
     * that moment, so a later assignment never reaches it.
     */
    var onColorChanged: (Int) -> Unit = {}
    var onDismiss: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<HSLColorPickerSeekBar>(R.id.hueSeekBar)
            .onColorChanged(onColorChanged)
        view.findViewById<View>(R.id.dialog_color_picker_button_confirm).onClick {
            // The color is read from the seek bar at click time.
            onColorPicked(view.findViewById<HSLColorPickerSeekBar>(R.id.hueSeekBar).pickedColor.toHslColorInt())
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After confirm, the host sees onColorPicked first and then this.
        onDismiss.invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestFeature works only before the dialog gets its content, which happens after this
        // method returns the view.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_color_picker, container, false)
    }
}
