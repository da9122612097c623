/*
 * Turns a share wish into news without keeping state. The reducer ignores every wish and the state
 * stays Unit, so the news publisher is what does the work: it maps ShareStickerToSnapchat to
 * ShareReplyToSnapchat for subscribers.
 */
package com.soltalio.rply.core.feature

import com.badoo.mvicore.feature.ReducerFeature

class ReplyFeature :
    ReducerFeature<ReplyFeatureWish, Unit, ReplyFeatureNews>(
        initialState = Unit,
        reducer = { _: Unit, _: ReplyFeatureWish -> },
        newsPublisher = ReplyNewsPublisher()
    ) {
    class ReplyNewsPublisher :
        ReducerFeature.SimpleNewsPublisher<ReplyFeatureWish, Unit, ReplyFeatureNews>() {
        override fun invoke(wish: ReplyFeatureWish, state: Unit): ReplyFeatureNews? {
            return when (wish) {
                ReplyFeatureWish.ShareStickerToSnapchat -> ReplyFeatureNews.ShareReplyToSnapchat
            }
        }
    }
}
