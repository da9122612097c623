package com.soltalio.rply.core.binding

import com.soltalio.rply.core.model.FeedItem

/**
 * Immutable render state for the inbox screen, produced by InboxBinding.HomeViewModelTransformer
 * from FeedFeatureState.
 */
data class InboxViewModel(
    val items: List<FeedItem>?,
    val loading: Boolean,
    val avatarImageUrl: String?,
    val username: String?,
    val isPremium: Boolean?
)
