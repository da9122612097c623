/*
 * Declares the chainable setters for a reply row in the feed: numeric ids, the
 * FeedItem.MessageReplyPair it displays, and optional callbacks for the reply, delete and context
 * actions, each returning the builder.
 */
package com.soltalio.rply.ui.modelview;

import androidx.annotation.Nullable;

import com.soltalio.rply.core.model.FeedItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface ReplyItemModelViewModelBuilder {

  /**
   * Takes several numbers at once as the row's id.
   */
  ReplyItemModelViewModelBuilder id(@Nullable Number... ids);

  ReplyItemModelViewModelBuilder messageReplyPair(@NotNull FeedItem.MessageReplyPair messageReplyPair);

  ReplyItemModelViewModelBuilder onReplyClick(
      @org.jetbrains.annotations.Nullable Function0<Unit> listener);

  ReplyItemModelViewModelBuilder onDeleteClick(
      @org.jetbrains.annotations.Nullable Function0<Unit> listener);

  /**
   * Nullable like the other two callbacks, so any action can be left unset.
   */
  ReplyItemModelViewModelBuilder onContextClick(
      @org.jetbrains.annotations.Nullable Function0<Unit> listener);
}
