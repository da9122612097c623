/*
 * The login screen shows LoginState by toggling the login button's loading state, turns button
 * taps into RequestLogin wishes, and answers LoginNews by opening the feed or showing a snackbar
 * with the failure message. The binding is built from kodein and this fragment, and it links these
 * handlers to the login feature. Each time the view resumes, AuthService is checked after a delay
 * and the feed is opened if the user is signed in. So the feed can be reached either by a Redirect
 * event or by that resume check.
 */
package com.soltalio.rply.ui.screen

import android.app.ActivityManager
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.github.razir.progressbutton.bindProgressButton
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.lifecycleAwareLazy
import com.cylerel.core2.android.screen.RxFragment
import com.cylerel.core2.android.screen.RxView
import com.cylerel.core2.extensions.showShortSnackbarMessage
import com.cylerel.snapreply.R
import com.jakewharton.rxbinding3.view.clicks
import com.soltalio.core3.onClick
import com.soltalio.rply.core.binding.LoginActivityBinding
import com.soltalio.rply.core.definitions.AuthService
import com.soltalio.rply.core.feature.LoginNews
import com.soltalio.rply.core.feature.LoginState
import com.soltalio.rply.core.feature.LoginWish
import com.soltalio.rply.ui.ui.SnapchatButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance

/**
 * The suppression covers deprecated platform calls in this class, such as the TaskDescription
 * constructor used below.
 */
@Suppress("DEPRECATION")
class LoginFragment : RxFragment<LoginState, LoginWish, LoginNews>() {

    override val binding: AndroidBinding<RxView<LoginState, LoginWish, LoginNews>> by lifecycleAwareLazy {
        LoginActivityBinding(kodein, this)
    }

    /**
     * Runs for each emitted state, and isLoggingIn is the only field shown on screen; requireView
     * throws if a state arrives while no view exists.
     */
    override val onModel: (LoginState) -> Unit =
        {
            Log.d("snaplogin", "State: $it")
            requireView().findViewById<SnapchatButton>(R.id.login_button).setLoading(it.isLoggingIn)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_login, container, false)

    /**
     * Each branch ends in Unit so that the when expression gives onEvent its Unit result.
     */
    override fun onEvent(event: LoginNews) =
        when (event) {
            LoginNews.Redirect -> {
                Log.d("QLD", "received redirect event")
                try {
                    // Any exception from navigate is dropped, so a redirect that comes after the
                    // resume check has already left this screen does not crash the app.
                    findNavController().navigate(R.id.action_loginFragment_to_feedFragment)
                } catch (ignored: Exception) {
                }
                Unit
            }
            is LoginNews.LoginFailed -> {
                requireView().findViewById<View>(R.id.login_root).showShortSnackbarMessage("Login failed: ${event.message}")
                Unit
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the status bar to white while this screen is shown; nothing here restores the
        // colour afterwards.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.white);

        // Opens the service-account login as a separate route that does not go through the login
        // feature's wishes.
        requireView().findViewById<View>(R.id.login_service_button).onClick {
            findNavController().navigate(R.id.action_loginFragment_to_serviceAccountLoginFragment)
        }

        val authService by instance<AuthService>()
        // Checks the sign-in state again whenever the screen resumes; the observer goes with the view
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // The one-second wait comes before isSignedIn is read, and the check runs on the
                // main thread (navigation must) on every resume, not just the first.
                GlobalScope.launch(Dispatchers.Main) {
                    delay(1000)
                    Log.d("QLD", "focus regained: authService: ${authService.isSignedIn()}")
                    if (authService.isSignedIn()) {
                        try {
                            findNavController().navigate(R.id.action_loginFragment_to_feedFragment)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
        })

        // The unary plus registers the mapped click stream, giving one RequestLogin wish per tap
        // with the context read at the moment of that tap.
        bindProgressButton(requireView().findViewById<TextView>(R.id.login_button))
        +requireView().findViewById<TextView>(R.id.login_button).clicks()
            .map { LoginWish.RequestLogin(requireContext()) }

        // LinkMovementMethod lets the links inside the disclaimer text respond to taps.
        requireView().findViewById<TextView>(R.id.login_text_disclaimer).movementMethod = LinkMovementMethod.getInstance()

        run {
            // Gives the app's entry in the recent-apps list a white colour, with no label or icon
            // set.
            requireActivity().setTaskDescription(ActivityManager.TaskDescription(null, null, Color.WHITE))
        }
    }


}
