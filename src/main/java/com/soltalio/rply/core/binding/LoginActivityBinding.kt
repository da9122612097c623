/*
 * Wires the login screen to LoginFeature while the lifecycle owner is active. View wishes go to
 * the feature, and the feature's state goes to the view unchanged. Each piece of feature news fans
 * out to three consumers: the view's event consumer, the crash tracker and the analytics tracker.
 */
package com.soltalio.rply.core.binding

import androidx.lifecycle.LifecycleOwner
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxView
import com.soltalio.rply.core.definitions.AnalyticsEventTracker
import com.soltalio.rply.core.definitions.CrashTacker
import com.soltalio.rply.core.feature.LoginFeature
import com.soltalio.rply.core.feature.LoginNews
import com.soltalio.rply.core.feature.LoginState
import com.soltalio.rply.core.feature.LoginWish
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class LoginActivityBinding(
    kodein: Kodein,
    lifecycleOwner: LifecycleOwner
) : AndroidBinding<RxView<LoginState, LoginWish, LoginNews>>(lifecycleOwner) {

    private val feature by kodein.instance<LoginFeature>()

    private val eventTracker by kodein.instance<AnalyticsEventTracker>()

    private val crashTracker by kodein.instance<CrashTacker>()

    override fun bindView(view: RxView<LoginState, LoginWish, LoginNews>) {
        // The view's model type is LoginState itself, so no transformer is needed here, unlike the
        // inbox binding.
        bind(feature to view)
        bind(view to feature)

        bind(feature.news to view.eventConsumer)
        bind(feature.news to crashTracker)
        bind(feature.news to eventTracker)
    }
}
