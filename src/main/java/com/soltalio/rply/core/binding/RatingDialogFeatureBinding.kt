/*
 * Connects a RatingDialogFeature to an RxView in bindView: state goes to the view, view wishes go
 * to the feature, and feature news reaches the view's event consumer.
 */
package com.soltalio.rply.core.binding

import androidx.lifecycle.LifecycleOwner
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxView
import com.soltalio.rply.core.feature.RatingDialogFeature
import com.soltalio.rply.core.feature.RatingFeatureState
import com.soltalio.rply.core.feature.RatingNews
import com.soltalio.rply.core.feature.RatingWish
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class RatingDialogFeatureBinding(lifecycleOwner: LifecycleOwner, kodein: Kodein):AndroidBinding<RxView<RatingFeatureState, RatingWish, RatingNews>>(lifecycleOwner) {
    /**
     * Resolved lazily from Kodein, so the lookup first happens inside bindView.
     */
    val feature:RatingDialogFeature by kodein.instance()
    override fun bindView(view: RxView<RatingFeatureState, RatingWish, RatingNews>) {
        // Unlike the other bindings here, news goes only to the view.
        bind(feature to view)
        bind(view to feature)

        bind(feature.news to view.eventConsumer)
    }
}
