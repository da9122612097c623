/*
 * Rounded dialog whose confirm and cancel views run the onPositiveButton and onNegativeButton
 * callbacks.
 */
package com.soltalio.rply.ui.view

import android.os.Bundle
import android.view.View
import com.cylerel.snapreply.R
import com.cylerel.core2.android.RoundedCornersDialog
import com.soltalio.core3.onClick

class DeleteMessageDialog : RoundedCornersDialog(R.layout.dialog_delete_message) {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Callbacks are read here, so they must be assigned before the view is created.
    view.findViewById<View>(R.id.dialog_delete_confirm).onClick(onPositiveButton)
    view.findViewById<View>(R.id.dialog_delete_cancel).onClick(onNegativeButton)
  }

  /**
   * By default confirm does nothing and does not dismiss the dialog.
   */
  var onPositiveButton: () -> Unit = {}
  var onNegativeButton: () -> Unit = {
    dismiss()
  }
}
