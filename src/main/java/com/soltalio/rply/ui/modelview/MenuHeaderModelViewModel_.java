/*
 * Describes a full-width menu header row whose only attribute is a required text, shown on a
 * MenuHeaderModelView that is built in code. text() marks the text as assigned and addTo throws
 * when it was never called. Binding turns the text into a String with the view's Context. The
 * diffing bind sets the text again only when it differs from the previous model's. There is no
 * click callback, so unbind has nothing to clear.
 */
package com.soltalio.rply.ui.modelview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class MenuHeaderModelViewModel_ extends EpoxyModel<MenuHeaderModelView> implements GeneratedModel<MenuHeaderModelView>, MenuHeaderModelViewModelBuilder {
  /**
   * Bit 0 marks text as assigned and is the only bit this class uses.
   */
  public final BitSet assignedFields = new BitSet(1);
  public StringAttributeData text = new StringAttributeData();

  @Override
  public void onVisibilityChanged(float x, float y, int width, int height, MenuHeaderModelView object) {
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, MenuHeaderModelView object) {
  }

  @Override
  public void unbind(MenuHeaderModelView object) {
  }

  @Override
  public void handlePostBind(MenuHeaderModelView object, int index) {
    // Catches setters called while the view is being bound.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MenuHeaderModelViewModel_)) {
      return false;
    }
    // The base comparison, which includes the id, must pass before the text is compared.
    if (!super.equals(o)) {
      return false;
    }
    MenuHeaderModelViewModel_ that = (MenuHeaderModelViewModel_) o;
    if (text != null ? !text.equals(that.text) : that.text != null) {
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
    // The text is the only attribute that adds to the hash, matching equals.
    result = 31 * result + (text != null ? text.hashCode() : 0);
    return result;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, MenuHeaderModelView object, int index) {
    // Catches changes made between addTo and the first bind of this model.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // This check runs after the model is already handed to the controller by super.addTo.
    if (!assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for setText");
    }
  }

  @Override
  public void bind(MenuHeaderModelView object) {
    object.setText(text.toString(object.getContext()));
  }

  @Override
  public void bind(MenuHeaderModelView object, EpoxyModel previousModel) {
    // A previous model of another type cannot be diffed, so the text is always set.
    if (!(previousModel instanceof MenuHeaderModelViewModel_)) {
      object.setText(text.toString(object.getContext()));
      return;
    }
    MenuHeaderModelViewModel_ that = (MenuHeaderModelViewModel_) previousModel;
    // Unchanged text skips setText, which keeps rebinding cheap when only other rows changed.
    if (text != null ? !text.equals(that.text) : that.text != null) {
      object.setText(text.toString(object.getContext()));
    }
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // The full span makes the header stretch across every column.
    return width;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public View buildView(ViewGroup parent) {
    MenuHeaderModelView view = new MenuHeaderModelView(parent.getContext());
    // The width matches the parent and the height wraps the text.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @LayoutRes
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Returns the empty builder interface, so any call chained after this one needs a cast back to
   * the model class.
   */
  public MenuHeaderModelViewModelBuilder text(@NonNull CharSequence text) {
    onMutation();
    assignedFields.set(0);
    // The assigned bit is set even when this throws for a null text.
    if (text == null) {
      throw new IllegalArgumentException("text cannot be null");
    }
    this.text.setValue(text);
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    // Keeps the id on the base model and returns this for chaining as a base EpoxyModel.
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    return "MenuHeaderModelViewModel_{"
        + "text_StringAttributeData=" + text
        + "}"
        + super.toString();
  }
}
