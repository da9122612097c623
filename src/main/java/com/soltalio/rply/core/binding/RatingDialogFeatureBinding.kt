package com.soltalio.rply.core.binding

import androidx.lifecycle.LifecycleOwner
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxView
import com.soltalio.rply.core.feature.RatingDialogFeature
import io.reactivex.functions.Consumer
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class RatingDialogFeatureBinding(lifecylce: LifecycleOwner, kodein: Kodein):AndroidBinding(lifecylce) {
    val feature:RatingDialogFeature by kodein.instance()
    @Suppress("UNCHECKED_CAST")
    override fun bindView(consumer: Consumer<*>) {
        // Throws ClassCastException unless the consumer is an RxView. Unlike the other bindings
        // here, news goes only to the view.
        val v = consumer as RxView
        bind(feature to v)
        bind(v to feature)

        bind(feature.newsSubject to v.eventConsumer)
    }
}
