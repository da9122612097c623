/*
 * Exposes email sign-in as a coroutine-backed state update. The `AuthService` is resolved lazily
 * from Kodein through the `instance` delegate. The Factory companion lets Kodein-aware code build
 * the view model from an injected container and a starting state.
 */
package com.soltalio.rply.core.viewmodel

import com.soltalio.core3.viewmodel.Core3RxViewModel
import com.soltalio.core3.viewmodel.KodeinFactory
import com.soltalio.rply.core.definitions.AuthService
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class ServiceLoginViewModel(kodein: Kodein, initialState: ServiceLoginState) :
    Core3RxViewModel<ServiceLoginState>(initialState) {

    private val authService by kodein.instance<AuthService>()

    companion object Factory : KodeinFactory<ServiceLoginViewModel, ServiceLoginState> {
        override fun create(kodein: Kodein, state: ServiceLoginState): ServiceLoginViewModel =
            ServiceLoginViewModel(kodein, state)
    }

    /**
     * Runs `signIn` in a launched coroutine, then passes the Job to execute, whose lambda builds a
     * new `ServiceLoginState` from its input.
     */
    fun signInWithEmail(email: String, password: String): Job = launch {
        authService.signIn(email, password)
    }.execute { ServiceLoginState(it) }
}
