/*
 * Describes a placeholder list item with no attributes of its own. bind does nothing, and equals
 * relies only on the base model comparison. The view is built in code and wraps its content in
 * both dimensions. The only setter, setNullableText, passes its text to id instead of storing it,
 * so a placeholder is told apart from other rows by that text alone.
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

public class PlaceholderItemModelViewModel_ extends EpoxyModel<PlaceholderItemModelView> implements GeneratedModel<PlaceholderItemModelView>, PlaceholderItemModelViewModelBuilder {

  @Override
  public void onVisibilityChanged(float x, float y, int width, int height, PlaceholderItemModelView object) {
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PlaceholderItemModelView object) {
  }

  @Override
  public void unbind(PlaceholderItemModelView object) {
  }

  @Override
  public void handlePostBind(PlaceholderItemModelView object, int index) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PlaceholderItemModelViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PlaceholderItemModelViewModel_ that = (PlaceholderItemModelViewModel_) o;
    // With no fields of its own, equality reduces to the base comparison, so two placeholders with
    // the same id are equal.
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
    // Only the base hash and the fixed zero slots go in, matching equals.
    return result;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, PlaceholderItemModelView object, int index) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // No attribute is required, so nothing is checked after adding.
    addWithDebugValidation(controller);
  }

  @Override
  public void bind(PlaceholderItemModelView object) {
  }

  @Override
  public void bind(PlaceholderItemModelView object, EpoxyModel previousModel) {
    // There is no state to diff, so both branches leave the view untouched.
    if (!(previousModel instanceof PlaceholderItemModelViewModel_)) {
      return;
    }
    PlaceholderItemModelViewModel_ that = (PlaceholderItemModelViewModel_) previousModel;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    return width;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public View buildView(ViewGroup parent) {
    PlaceholderItemModelView view = new PlaceholderItemModelView(parent.getContext());
    // Unlike the menu rows, the width wraps the content instead of matching the parent.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @LayoutRes
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    return "PlaceholderItemModelViewModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public PlaceholderItemModelViewModelBuilder setNullableText(@Nullable CharSequence text) {
    // The text becomes the model's id through id(CharSequence) and is kept nowhere else.
    id(text);
    return this;
  }
}
