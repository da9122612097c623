/*
 * Binds a ReportFeature to an RxView whose state is a ReportDialogViewModel rather than the raw
 * ReportState. Each state is mapped through reportViewModelTransformer, which needs the Kodein
 * Context for its error strings. Wishes go from the view to the feature, and news goes to both the
 * view and the analytics tracker.
 */
package com.soltalio.rply.core.binding

import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.binder.using
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxView
import com.cylerel.snapreply.R
import com.soltalio.rply.core.definitions.AnalyticsEventTracker
import com.soltalio.rply.core.feature.FeedReportNews
import com.soltalio.rply.core.feature.ReportFeature
import com.soltalio.rply.core.feature.ReportState
import com.soltalio.rply.core.feature.ReportWish
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class ReportDialogBinding(kodein: Kodein, lifecycleOwner: LifecycleOwner):AndroidBinding<RxView<ReportDialogViewModel, ReportWish, FeedReportNews>>(lifecycleOwner){
    val feature by kodein.instance<ReportFeature>()
    private val context by kodein.instance<Context>()
    private val eventTracker by kodein.instance<AnalyticsEventTracker>()

    @Keep
    private fun reportViewModelTransformer(input: ReportState): ReportDialogViewModel {
        return ReportDialogViewModel(
                input.reasonInputValid && (input.emailInputValid || input.emailEnabled.not()) && input.sending.not(),
                if (input.reasonInputValid) null else context.getString(R.string.text_error_empty_reason),
                if (input.emailInputValid) null else context.getString(R.string.text_error_invalid_mail),
                input.emailEnabled
                )
    }

    override fun bindView(view: RxView<ReportDialogViewModel, ReportWish, FeedReportNews>) {
        //Bind view Events and view state
        bind(view to feature)
        // Uses binder.bind with using, so every ReportState passes through the transformer before
        // it reaches the view.
        binder.bind(feature to view using ::reportViewModelTransformer)

        //Forward the feature's news to the view
        bind(feature.news to view.eventConsumer)

        //Attach EventTracker
        bind(feature.news to eventTracker)
    }

}
