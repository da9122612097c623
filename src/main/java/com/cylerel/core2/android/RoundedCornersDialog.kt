/*
 * A DialogFragment base that makes the window background transparent and removes the title bar, so
 * only the inflated layout is drawn.
 */
package com.cylerel.core2.android

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

open class RoundedCornersDialog(
        @LayoutRes private val layoutRes: Int? = null
) : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // requestFeature must come before the window's content is set, so it runs here before the
        // view is returned.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return layoutRes?.let {
            inflater.inflate(layoutRes, container, false)
        }

    }

    fun show(fm: FragmentManager): Boolean {
        // Committing after state is saved would throw, so this returns false instead; the class
        // name serves as the tag.
        return if (!fm.isStateSaved) {
            show(fm, javaClass.name)
            true
        } else {
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
