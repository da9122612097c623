/*
 * Decides where the app starts once the splash view exists. It asks the AuthService from Kodein
 * whether a user is signed in and then navigates to either the feed or the login screen.
 */
package com.soltalio.rply.ui.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.soltalio.rply.core.definitions.AuthService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance
import com.cylerel.snapreply.R

class SplashFragment : Fragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_splash, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Kodein is looked up from the nearest context, and auth is resolved lazily on first use
		// inside the coroutine.
		val kodein by closestKodein()
		val auth: AuthService by kodein.instance()

		// The coroutine ends with the view's owner lifecycle, and any exception from isSignedIn or
		// navigation goes to Crashlytics instead of crashing, which leaves the user on the splash
		// screen.
		lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> FirebaseCrashlytics.getInstance().recordException(throwable) }) {
			// Signed in users go to the feed; everything else ends up on the login screen
			if (auth.isSignedIn() && findNavController().currentDestination?.id != R.id.feedFragment) {
				// The destination checks skip navigating to a screen that is already current.
				findNavController().navigate(R.id.action_splashFragment_to_feedFragment, null, null)
			} else if (findNavController().currentDestination?.id != R.id.loginFragment) {
				findNavController().navigate(R.id.action_splashFragment_to_loginFragment, null, null)
			}
		}
	}
}
