/*
 * On click, reads the email and password fields of the login fragment and passes both strings to
 * its view model's signInWithEmail.
 */
package com.soltalio.rply.ui.screen

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.cylerel.snapreply.R

class ServiceLoginClickListener(private val fragment: ServiceAccountLoginFragment) : View.OnClickListener {
  override fun onClick(v: View) {
    // Both layouts and their edit texts must exist, or !! throws.
    fragment
      .viewModel
      .signInWithEmail(
        fragment.view
          ?.findViewById<TextInputLayout>(R.id.service_login_email)!!
          .editText!!
          .text
          .toString(),
        fragment.view
          ?.findViewById<TextInputLayout>(R.id.service_login_password)!!
          .editText!!
          .text
          .toString()
      )
  }
}
