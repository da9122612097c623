/*
 * An Epoxy model that creates BlurredItemModelView in code and pushes a hidden count and an
 * unlock-click callback onto it. Setters mark the model as changed and return the builder. Once
 * the controller has added the model, bind fills the view, either fully or only with what differs
 * from the previous model. equals and hashCode cover the same state that the diffed bind compares,
 * and the pre-bind and post-bind checks rely on that state to catch changes made after the model
 * was added.
 */
package com.soltalio.rply.ui.modelview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public class BlurredItemModelViewModel_ extends EpoxyModel implements GeneratedModel, BlurredItemModelViewModelBuilder {
  public int hiddenCount_Int = 0;
  @Nullable
  public Function0<Unit> onUnlockButtonClickListener_Function0 = null;

  public BlurredItemModelViewModel_() {
    super();
  }

  @Override
  public void onVisibilityChanged(float heightPercent, float widthPercent, int heightPx, int widthPx, Object view) {
  }

  @Override
  public void onVisibilityStateChanged(int state, Object view) {
  }

  @Override
  public void bind(Object object) {
    BlurredItemModelView view = (BlurredItemModelView) object;
    view.setHiddenCount(hiddenCount_Int);
    view.setOnUnlockButtonClickListener(onUnlockButtonClickListener_Function0);
  }

  /**
   * Bind with diffing against a previous model.
   */
  @Override
  public void bind(Object object, EpoxyModel previousModel) {
    BlurredItemModelView view = (BlurredItemModelView) object;
    // With no previous model of this type there is nothing to diff against, so both values are set
    // as in the plain bind.
    if (!(previousModel instanceof BlurredItemModelViewModel_)) {
      view.setHiddenCount(hiddenCount_Int);
      view.setOnUnlockButtonClickListener(onUnlockButtonClickListener_Function0);
      return;
    }
    BlurredItemModelViewModel_ that = (BlurredItemModelViewModel_) previousModel;
    if (hiddenCount_Int != that.hiddenCount_Int) {
      view.setHiddenCount(hiddenCount_Int);
    }
    {
      Function0<Unit> newInstance = onUnlockButtonClickListener_Function0;
      Function0<Unit> oldInstance = that.onUnlockButtonClickListener_Function0;
      // Listeners are compared only by whether they are null, as in equals and hashCode, so a
      // non-null listener replacing another non-null one is not set on the view here.
      if ((newInstance == null) != (oldInstance == null)) {
        view.setOnUnlockButtonClickListener(onUnlockButtonClickListener_Function0);
      }
    }
  }

  /**
   * Clearing the listener keeps a recycled view from calling the callback of a model it no longer
   * shows.
   */
  @Override
  public void unbind(Object view) {
    ((BlurredItemModelView) view).setOnUnlockButtonClickListener(null);
  }

  @Override
  public View buildView(ViewGroup parent) {
    BlurredItemModelView view = new BlurredItemModelView(parent.getContext());
    // Full width, with the height taken from the view's own content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // The view is created in buildView, so there is no layout resource and this always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePostBind(Object view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public BlurredItemModelViewModelBuilder hiddenCount(int hiddenCount) {
    // onMutation runs before the field changes so the base class can reject edits to a model that
    // is already added.
    onMutation();
    hiddenCount_Int = hiddenCount;
    return this;
  }

  @Override
  public BlurredItemModelViewModelBuilder setText(@androidx.annotation.Nullable CharSequence text) {
    // The text goes only to super.id. It is never bound to the view and takes no part in the diff
    // here.
    super.id(text);
    return this;
  }

  @Override
  public BlurredItemModelViewModelBuilder onUnlockButtonClick(
      @Nullable Function0<Unit> onUnlockButtonClickListener) {
    onMutation();
    this.onUnlockButtonClickListener_Function0 = onUnlockButtonClickListener;
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    return new StringBuilder("BlurredItemModelViewModel_{hiddenCount_Int=").append(hiddenCount_Int).append("}")
        .append(super.toString()).toString();
  }

  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * Returns the first argument unchanged. Epoxy passes the total span count there, so the item
   * fills a whole row.
   */
  @Override
  public int getSpanSize(int width, int height, int position) {
    return width;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model for the state checks in handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BlurredItemModelViewModel_)) return false;
    if (!super.equals(o)) return false;
    BlurredItemModelViewModel_ that = (BlurredItemModelViewModel_) o;
    if (hiddenCount_Int != that.hiddenCount_Int) return false;
    if ((onUnlockButtonClickListener_Function0 == null) != (that.onUnlockButtonClickListener_Function0 == null)) return false;
    return true;
  }

  /**
   * The four zero steps only scale the base hash by 31 each time, and the listener adds 1 or 0.
   * For base hash 1, hiddenCount 2 and a set listener: 31^4 = 923521, then 923521*31+2 = 28629153,
   * then 28629153*31+1 = 887503744.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + hiddenCount_Int;
    result = 31 * result + (onUnlockButtonClickListener_Function0 != null ? 1 : 0);
    return result;
  }
}
