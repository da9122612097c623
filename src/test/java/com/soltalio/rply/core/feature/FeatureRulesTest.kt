/*
 * Calls reducers, news publishers, the post processor, the report actor and the inbox transformer
 * directly as functions, each with a state and an action or effect. Most checks are single pure
 * calls. The report test is the exception: it chains actor and reducer so validation flows through
 * real effects. States are built by hand, or by feeding MessagesLoaded into the feed reducer, and
 * then reused as inputs.
 */
package com.soltalio.rply.core.feature

import android.os.Looper
import com.soltalio.rply.core.binding.InboxBinding
import com.soltalio.rply.core.excepetion.NetworkUnavailableException
import com.soltalio.rply.core.impl.MessageImpl
import com.soltalio.rply.core.model.FeedItem
import com.soltalio.rply.core.model.ReplyImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the features and the inbox binding hold, without the screens. */
@RunWith(RobolectricTestRunner::class)
class FeatureRulesTest {
    /**
     * A starting feed with nothing loaded and loading set to true.
     */
    private val emptyFeed = FeedFeatureState(null, null, true, null, null, null)

    /**
     * Each time becomes a reply whose creationTime is that number and whose text and sender are
     * derived from it, so sorted output can be checked by time.
     */
    private fun message(title: String, vararg times: Long) =
        MessageImpl(title = title, replies = times.map { ReplyImpl("reply $it", it, "sender$it") }.toMutableList())

    @Test
    fun feedReducerPairsEveryReplyWithItsMessageNewestFirst() {
        val a = message("A", 5, 1)
        val b = message("B", 3)
        val state = InboxFeature.FeedFeatureReducer()(emptyFeed, FeedFeatureEffect.MessagesLoaded(listOf(a, b, message("empty"))))

        // Replies at times 5, 1 (A) and 3 (B) come out as 5, 3, 1 across both messages. The
        // message with no replies adds no row.
        assertEquals(listOf("A" to 5L, "B" to 3L, "A" to 1L), state.bundledMessages!!.map { it.first.title to it.second.creationTime })
        assertEquals(false, state.loading)
        // A load failure keeps the pairs already shown.
        val failed = InboxFeature.FeedFeatureReducer()(state, FeedFeatureEffect.RemoteRepositoryFailure(Exception("down")))
        assertEquals(state.bundledMessages, failed.bundledMessages)
    }

    @Test
    fun feedNewsAndPostProcessing() {
        val news = InboxFeature.FeedFeatureNewsPublisher()
        val load = FeedFeatureAction.Init
        assertEquals(
            FeedReportNews.UserBlockedSuccess,
            news(FeedFeatureAction.executeWish(FeedFeatureWish.BlockUser(ReplyImpl())), FeedFeatureEffect.ReplyDeleted, emptyFeed)
        )
        assertEquals(FeedReportNews.NetworkUnavailable, news(load, FeedFeatureEffect.RemoteRepositoryFailure(NetworkUnavailableException), emptyFeed))
        // A plain exception becomes MessagesFailedToLoad carrying its message, while
        // NetworkUnavailableException gets its own news.
        assertEquals("down", (news(load, FeedFeatureEffect.RemoteRepositoryFailure(Exception("down")), emptyFeed) as FeedReportNews.MessagesFailedToLoad).msg)
        assertEquals("gone", (news(load, FeedFeatureEffect.ReplyDeletionFailed(Exception("gone")), emptyFeed) as FeedReportNews.ReplyFailedToDelete).msg)

        val postProcessor = FeedFeaturePostProcessor()
        assertEquals(FeedFeatureAction.LoadMessagesAndAvatar("uid"), postProcessor(load, FeedFeatureEffect.UserIdLoaded("uid"), emptyFeed))
        val loaded = FeedFeatureEffect.MessagesLoaded(listOf(message("A")))
        // The first MessagesLoaded asks for CleanDatabase with the loaded messages.
        assertEquals(FeedFeatureAction.CleanDatabase(loaded.messages), postProcessor(load, loaded, emptyFeed))
        // The same call repeated on the same post processor now yields null, so the post processor
        // keeps state between calls.
        assertNull(postProcessor(load, loaded, emptyFeed))
    }

    @Test
    fun inboxShowsFiveRepliesAndBlursTheRestOnlyForNonPremiumUsers() {
        val eight = feedOf(message("A", 1, 2, 3, 4, 5, 6, 7, 8))
        // With eight replies, a free user gets five reply rows plus one Blurred row counting the
        // other three (8 − 5 = 3), which makes six items.
        val free = InboxBinding.HomeViewModelTransformer(eight.copy(isPremium = false)).items!!
        assertEquals(6, free.size)
        assertEquals(FeedItem.Blurred(3), free.last())
        assertEquals(8, InboxBinding.HomeViewModelTransformer(eight.copy(isPremium = true)).items!!.size)
        // A null isPremium is treated like premium: every reply is shown.
        assertEquals(8, InboxBinding.HomeViewModelTransformer(eight.copy(isPremium = null)).items!!.size)
        val five = feedOf(message("A", 1, 2, 3, 4, 5)).copy(isPremium = false)
        // At exactly five replies a free user gets no Blurred row.
        assertEquals(5, InboxBinding.HomeViewModelTransformer(five).items!!.size)
    }

    private fun feedOf(vararg messages: MessageImpl) =
        InboxFeature.FeedFeatureReducer()(emptyFeed, FeedFeatureEffect.MessagesLoaded(messages.toList()))

    @Test
    fun reportInputIsValidatedAndOnlySendOutcomesBecomeNews() {
        // The actor is built on an empty Kodein container, so only wishes that need none of its
        // bindings are sent.
        val actor = ReportFeature.ReportActor(Kodein {})
        val reducer = ReportFeature.ReportReducer()
        var state = ReportState(sending = false, emailEnabled = false, reasonInputValid = false, emailInputValid = false)
        fun send(wish: ReportWish) {
            // Every effect the actor emits is folded through the reducer into state, and idling
            // the main looper lets effects delivered there arrive before the assertions.
            actor(state, wish).subscribe { state = reducer(state, it) }
            shadowOf(Looper.getMainLooper()).idle()
        }

        send(ReportWish.ReasonTextEnters(""))
        assertEquals(false, state.reasonInputValid)
        // A reason is valid from 1 to 300 characters: the empty string and 301 characters fail.
        send(ReportWish.ReasonTextEnters("x".repeat(300)))
        assertEquals(true, state.reasonInputValid)
        send(ReportWish.ReasonTextEnters("x".repeat(301)))
        assertEquals(false, state.reasonInputValid)
        // Surrounding spaces do not make an address invalid, but a missing domain does.
        send(ReportWish.EmailTextEnters(" someone@example.com "))
        assertEquals(true, state.emailInputValid)
        send(ReportWish.EmailTextEnters("someone@"))
        assertEquals(false, state.emailInputValid)
        send(ReportWish.CheckboxStateChanges(true))
        assertEquals(true, state.emailEnabled)

        val news = ReportFeature.ReportNewsPublisher()
        val wish = ReportWish.CheckboxStateChanges(true)
        assertEquals(FeedReportNews.ReportSent, news(wish, ReportEffect.ReportSent, state))
        // An exception with no message is reported as "Unknown".
        assertEquals(FeedReportNews.ReportFailedToSend("Unknown"), news(wish, ReportEffect.ReportFailedToSend(Exception()), state))
        // ReportSending produces no news, only state.
        assertNull(news(wish, ReportEffect.ReportSending, state))
        // sending is cleared again once a send fails.
        assertEquals(false, reducer(reducer(state, ReportEffect.ReportSending), ReportEffect.ReportFailedToSend(Exception())).sending)
    }

    @Test
    fun loginRatingAndNewMessageRules() {
        val login = LoginFeature.LoginReducer()
        assertEquals(true, login(LoginState(false), LoginEffect.LoggingIn).isLoggingIn)
        assertEquals(false, login(LoginState(true), LoginEffect.LoginFailure(Exception(), "no")).isLoggingIn)
        val failure = Exception("no")
        assertEquals(LoginNews.LoginFailed("no", failure), LoginFeature.LoginNewsPublisher()(LoginWish.AlreadyLoggedInRedirect, LoginEffect.LoginFailure(failure, "no"), LoginState(false)))
        assertEquals(LoginNews.Redirect, LoginFeature.LoginNewsPublisher()(LoginWish.AlreadyLoggedInRedirect, LoginEffect.LoginSuccess, LoginState(false)))

        val rating = RatingDialogFeature.RatingNewsPublisher()
        // A rating of 4 is enough to enable the submit button.
        assertEquals(true, RatingDialogFeature.RatingReducer()(RatingFeatureState(0, false), RatingEffect.RatingChanged(4)).submitButtonEnabled)
        // Submitting a 5 leads to the store, while a 4 leads to the feedback form.
        assertEquals(RatingNews.RedirectToStore, rating(RatingWish.SubmitRating, RatingEffect.SubmitRating, RatingFeatureState(5, true)))
        assertEquals(RatingNews.OpenFeedbackForm, rating(RatingWish.SubmitRating, RatingEffect.SubmitRating, RatingFeatureState(4, true)))
        assertEquals(RatingNews.CloseDialog, rating(RatingWish.RejectRating, RatingEffect.RejectRating, RatingFeatureState(4, true)))

        val state = NewMessageState(true, false, null, true, null, false)
        // NewMessageReducer and NewMessageNewsPublisher are used without construction, unlike the
        // other reducers here.
        val reducer = NewMessageFeature.NewMessageReducer
        assertEquals(true, reducer(state, NewMessageEffect.ShowRatingDialog).askedForRating)
        // MessageSent clears the isSending flag that MessageSending set.
        assertEquals(false, reducer(reducer(state, NewMessageEffect.MessageSending), NewMessageEffect.MessageSent("link")).isSending)
        // A sent message's link is passed on in SendStickerToSnapchat.
        assertEquals(NewMessageNews.SendStickerToSnapchat("link"), NewMessageFeature.NewMessageNewsPublisher(NewMessageWish.Init, NewMessageEffect.MessageSent("link"), state))
        assertEquals(NewMessageNews.ShowRateDialog, NewMessageFeature.NewMessageNewsPublisher(NewMessageWish.Init, NewMessageEffect.ShowRatingDialog, state))
    }
}
