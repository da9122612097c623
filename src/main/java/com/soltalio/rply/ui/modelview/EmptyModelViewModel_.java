/*
 * An Epoxy model that builds EmptyModelView in code and binds no data to it. Its only input, the
 * empty text, becomes the model id. equals and hashCode therefore rest on the base model state
 * alone, and bind, the diffed bind and unbind have nothing to set.
 */
package com.soltalio.rply.ui.modelview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class EmptyModelViewModel_ extends EpoxyModel implements GeneratedModel, EmptyModelViewModelBuilder {
  public EmptyModelViewModel_() {
    super();
  }

  @Override
  public void onVisibilityChanged(float heightPercent, float widthPercent, int heightPx, int widthPx, Object view) {
  }

  @Override
  public void onVisibilityStateChanged(int state, Object view) {
  }

  @Override
  public void bind(Object view) {
  }

  /**
   * Bind with diffing against a previous model.
   */
  @Override
  public void bind(Object view, EpoxyModel previousModel) {
    // Returns early when the previous model is of another type. A previous model of this type has
    // no field to compare either.
    if (!(previousModel instanceof EmptyModelViewModel_)) {
      return;
    }
    EmptyModelViewModel_ that = (EmptyModelViewModel_) previousModel;
  }

  @Override
  public void unbind(Object view) {
  }

  @Override
  public View buildView(ViewGroup parent) {
    EmptyModelView view = new EmptyModelView(parent.getContext());
    // Unlike the loading and blurred items, this view fills its parent in both directions.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return view;
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // No layout resource exists because buildView makes the view, so this always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePostBind(Object view, int position) {
    // Compares the model with its state when it was added and fails with this message if bind
    // changed it.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public EmptyModelViewModelBuilder setEmptyText(@Nullable CharSequence emptyText) {
    // The text goes only to super.id and is never bound to the view in this class.
    super.id(emptyText);
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    return new StringBuilder("EmptyModelViewModel_{}").append(super.toString()).toString();
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Returns its first argument, which Epoxy passes as the total span count, so the item spans
    // the whole row.
    return width;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model for the checks that handlePreBind and handlePostBind run.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof EmptyModelViewModel_)) return false;
    if (!super.equals(o)) return false;
    EmptyModelViewModel_ that = (EmptyModelViewModel_) o;
    return true;
  }

  @Override
  public int hashCode() {
    // Each zero step just multiplies the base hash by 31, so for base hash 2 the result is
    // 2*923521 = 1847042.
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    return result;
  }
}
