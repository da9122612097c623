/*
 * Setters record values and call onMutation, addTo checks that the required pair was set, and bind
 * pushes the values into a ReplyItemModelView. On a rebind against the previous model of this
 * type, only the fields that differ are set again; unbind clears the listeners when the view is
 * recycled.
 */
package com.soltalio.rply.ui.modelview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.soltalio.rply.core.model.FeedItem;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * List row model for ReplyItemModelView. The message-reply pair is required; the three listeners
 * are optional. The listeners capture the row's position when the feed is built, so, unlike the
 * other models, they take part in equals and the diff by identity: a row that moved after a
 * deletion is rebound with the listeners of its new position.
 */
public class ReplyItemModelViewModel_ extends EpoxyModel<ReplyItemModelView> implements GeneratedModel<ReplyItemModelView>, ReplyItemModelViewModelBuilder {
  /**
   * Bit 0 records whether messageReplyPair was set; nothing here clears it, so addTo can tell an
   * unset pair from a set one.
   */
  public final BitSet assignedFields = new BitSet(1);
  @NotNull
  public FeedItem.MessageReplyPair messageReplyPair;
  @Nullable
  public Function0<Unit> onReplyClick = null;
  @Nullable
  public Function0<Unit> onDeleteClick = null;
  @Nullable
  public Function0<Unit> onContextClick = null;

  @Override
  public void onVisibilityChanged(float x, float y, int width, int height, ReplyItemModelView object) {
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ReplyItemModelView object) {
  }

  /**
   * Clears the listeners, so a recycled view holds no reference to the previous row's handlers.
   */
  @Override
  public void unbind(ReplyItemModelView object) {
    object.setOnReplyClick(null);
    object.setOnDeleteClick(null);
    object.setOnContextClick(null);
  }

  @Override
  public void handlePostBind(ReplyItemModelView object, int index) {
    // Fails if the model's state changed while it was being bound, checked against the state
    // recorded when the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ReplyItemModelViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ReplyItemModelViewModel_ that = (ReplyItemModelViewModel_) o;
    // The pair is compared with its own equals, so a new but equal pair object does not count as a
    // change.
    if (messageReplyPair != null ? !messageReplyPair.equals(that.messageReplyPair) : that.messageReplyPair != null) {
      return false;
    }
    // Lambdas are compared by reference: a new lambda instance with the same body still counts as
    // a change.
    if (onReplyClick != that.onReplyClick) {
      return false;
    }
    if (onDeleteClick != that.onDeleteClick) {
      return false;
    }
    if (onContextClick != that.onContextClick) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // four unused slots that always hash to 0
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (messageReplyPair != null ? messageReplyPair.hashCode() : 0);
    // identityHashCode matches the reference comparison in equals; a null listener hashes to 0.
    result = 31 * result + System.identityHashCode(onReplyClick);
    result = 31 * result + System.identityHashCode(onDeleteClick);
    result = 31 * result + System.identityHashCode(onContextClick);
    return result;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ReplyItemModelView object, int index) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Checked when the model is added, so a missing setMessageReplyPair fails at that point rather
    // than at bind.
    if (!assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for setMessageReplyPair");
    }
  }

  @Override
  public void bind(ReplyItemModelView object) {
    object.setOnReplyClick(onReplyClick);
    object.setOnDeleteClick(onDeleteClick);
    object.setOnContextClick(onContextClick);
    object.setMessageReplyPair(messageReplyPair);
  }

  @Override
  public void bind(ReplyItemModelView object, EpoxyModel previousModel) {
    // A model of another type gives nothing to compare against, so every field is bound.
    if (!(previousModel instanceof ReplyItemModelViewModel_)) {
      bind(object);
      return;
    }
    ReplyItemModelViewModel_ that = (ReplyItemModelViewModel_) previousModel;
    // Only fields that differ are set again; a row with an equal pair but three new lambdas gets
    // just its listeners reset.
    if (onReplyClick != that.onReplyClick) {
      object.setOnReplyClick(onReplyClick);
    }
    if (onDeleteClick != that.onDeleteClick) {
      object.setOnDeleteClick(onDeleteClick);
    }
    if (onContextClick != that.onContextClick) {
      object.setOnContextClick(onContextClick);
    }
    if (messageReplyPair != null ? !messageReplyPair.equals(that.messageReplyPair) : that.messageReplyPair != null) {
      object.setMessageReplyPair(messageReplyPair);
    }
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Takes the full span count, so in a grid the row fills the whole width.
    return width;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public View buildView(ViewGroup parent) {
    ReplyItemModelView view = new ReplyItemModelView(parent.getContext());
    // The view is built without inflating from a parent, so full width and wrapped height are set
    // here.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @LayoutRes
  @Override
  public int getDefaultLayout() {
    // The view comes from buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public ReplyItemModelViewModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ReplyItemModelViewModelBuilder messageReplyPair(@NotNull FeedItem.MessageReplyPair messageReplyPair) {
    // Null is also rejected at runtime, since Java callers are not held to @NotNull.
    if (messageReplyPair == null) {
      throw new IllegalArgumentException("messageReplyPair cannot be null");
    }
    // onMutation runs before the assignment, so if it rejects a change, the field keeps its old
    // value.
    assignedFields.set(0);
    onMutation();
    this.messageReplyPair = messageReplyPair;
    return this;
  }

  @Override
  public ReplyItemModelViewModelBuilder onReplyClick(@Nullable Function0<Unit> listener) {
    onMutation();
    this.onReplyClick = listener;
    return this;
  }

  @Override
  public ReplyItemModelViewModelBuilder onDeleteClick(@Nullable Function0<Unit> listener) {
    onMutation();
    this.onDeleteClick = listener;
    return this;
  }

  @Override
  public ReplyItemModelViewModelBuilder onContextClick(@Nullable Function0<Unit> listener) {
    onMutation();
    this.onContextClick = listener;
    return this;
  }

  @Override
  public EpoxyModel<ReplyItemModelView> id(long id) {
    // Returns the base model type, so a call chained after id(long) loses the setters of this
    // class.
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    return "ReplyItemModelViewModel_{"
        + "messageReplyPair_MessageReplyPair=" + messageReplyPair
        + "}"
        + super.toString();
  }
}
