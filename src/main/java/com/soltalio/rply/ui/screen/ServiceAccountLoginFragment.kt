/*
 * Signs in with a service account using MvRx state. invalidate redraws the form from
 * ServiceLoginState: the inputs are locked while sign-in is loading, and any failure message is
 * shown. The button hands its clicks to ServiceLoginClickListener, and a successful sign-in moves
 * the user to the feed.
 */
package com.soltalio.rply.ui.screen

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.cylerel.snapreply.R
import com.soltalio.core3.screen.Core3RxFragment
import com.soltalio.rply.core.viewmodel.ServiceLoginState
import com.soltalio.rply.core.viewmodel.ServiceLoginViewModel
import kotlinx.android.synthetic.main.fragment_service_login.*

class ServiceAccountLoginFragment : Core3RxFragment(R.layout.fragment_service_login) {

	val viewModel: ServiceLoginViewModel by fragmentViewModel()

	override fun invalidate() = withState(viewModel) {
		service_login_password.isEnabled = it.signInState !is Loading
		service_login_email.isEnabled = it.signInState !is Loading
		service_login_button.isEnabled = it.signInState !is Loading

		service_login_error.visibility = when(it.signInState) {
			is Fail -> View.VISIBLE
			else -> View.GONE
		}

		// The text is set even when the error view is hidden, and it falls back to "Unknown error"
		// when the failure has no message.
		service_login_error.text = getString(
				R.string.exception_generic,
				(it.signInState as? Fail)?.error?.message ?: "Unknown error"
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		service_login_button.setOnClickListener(ServiceLoginClickListener(this))

		// The trailing lambda runs only on success, and uniqueOnly keyed by the fragment id stops
		// an already delivered success from navigating again when the view is re-created.
		viewModel.asyncSubscribe(ServiceLoginState::signInState, uniqueOnly(id.toString())) {
			findNavController().navigate(R.id.action_serviceAccountLoginFragment_to_feedFragment, null, null)
		}
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
