/*
 * Describes a full-width menu option row on a MenuOptionModelView. It holds a required text, an
 * optional text color and an optional click callback, plus an enabled flag kept only as bit 0.
 * bindView applies everything with defaults: enabled when bit 0 is clear, and black when no color
 * was set. Both bind paths use it. The diffing bind compares against the previous model and calls
 * the view only for what changed, including the reverse changes back to those defaults.
 */
package com.soltalio.rply.ui.modelview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public class MenuOptionModelViewModel_ extends EpoxyModel<MenuOptionModelView> implements GeneratedModel<MenuOptionModelView>, MenuOptionModelViewModelBuilder {
  /**
   * Bit 0 disables the button, bit 1 marks a custom text color and bit 2 marks text as assigned,
   * which addTo requires.
   */
  public final BitSet assignedFields = new BitSet(4);
  public StringAttributeData text = new StringAttributeData();
  /**
   * Read only when bit 1 is set. Otherwise the view gets Color.BLACK, although equals and hashCode
   * still compare this field.
   */
  public int textColor;
  @Nullable
  public Function0<Unit> onClickListener = null;

  @Override
  public void onVisibilityChanged(float x, float y, int width, int height, MenuOptionModelView object) {
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, MenuOptionModelView object) {
  }

  @Override
  public void unbind(MenuOptionModelView object) {
    // Drops the callback so that a recycled row cannot fire the old model's action.
    object.setOnClickListener((Function0<Unit>) null);
  }

  @Override
  public void handlePostBind(MenuOptionModelView object, int index) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MenuOptionModelViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MenuOptionModelViewModel_ that = (MenuOptionModelViewModel_) o;
    // The color is compared even when bit 1 is clear, so only the field value matters for
    // equality.
    if (textColor != that.textColor) {
      return false;
    }
    if (text != null ? !text.equals(that.text) : that.text != null) {
      return false;
    }
    // Only the presence of a listener matters here, as in the footer row.
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // five unused slots that always hash to 0
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    // The color adds its raw int to the hash, so two colors give equal hashes only when they are
    // equal ints.
    result = 31 * result + textColor;
    result = 31 * result + (text != null ? text.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, MenuOptionModelView object, int index) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Bit 2, not bit 0, is the required one because the text setters set bit 2.
    if (!assignedFields.get(2)) {
      throw new IllegalStateException("A value is required for setText");
    }
  }

  @Override
  public void bind(MenuOptionModelView object) {
    bindView(object);
  }

  @Override
  public void bind(MenuOptionModelView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof MenuOptionModelViewModel_)) {
      bindView(object);
      return;
    }
    MenuOptionModelViewModel_ that = (MenuOptionModelViewModel_) previousModel;
    // Re-enables the button when the previous model disabled it and this one does not. The
    // opposite change makes no call here.
    if (!assignedFields.get(0) && that.assignedFields.get(0)) {
      object.setButtonEnabled(true);
    }
    if ((onClickListener == null) != (that.onClickListener == null)) {
      object.setOnClickListener(onClickListener);
    }
    // Example: if the previous row set red and this one sets no color, black is applied; if both
    // set red, nothing is called; if neither set a color, nothing is called.
    if (assignedFields.get(1)) {
      if (textColor != that.textColor) {
        object.setTextColor(textColor);
      }
    } else if (that.assignedFields.get(1)) {
      object.setTextColor(android.graphics.Color.BLACK);
    }
    // Text from a resource or a literal is resolved only when it differs from the previous
    // model's.
    if (text != null ? !text.equals(that.text) : that.text != null) {
      object.setText(text.toString(object.getContext()));
    }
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
    MenuOptionModelView view = new MenuOptionModelView(parent.getContext());
    // The width matches the parent and the height wraps the content, as for the other menu rows.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @LayoutRes
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  public MenuOptionModelViewModelBuilder textRes(@StringRes int resId) {
    onMutation();
    assignedFields.set(2);
    // Stores the resource id with no format arguments; it is resolved against the view's Context
    // at bind time.
    text.setValue(resId, null);
    return this;
  }

  public MenuOptionModelViewModelBuilder text(@NonNull CharSequence text) {
    onMutation();
    assignedFields.set(2);
    // The bit is set first, so a null still counts as assigned text even though this throws.
    if (text == null) {
      throw new IllegalArgumentException("text cannot be null");
    }
    this.text.setValue(text);
    return this;
  }

  public MenuOptionModelViewModelBuilder setNullableText(@androidx.annotation.Nullable CharSequence text) {
    onMutation();
    assignedFields.set(2);
    // Accepts null and still marks text as assigned.
    this.text.setValue(text);
    return this;
  }

  public MenuOptionModelViewModelBuilder textColor(int textColor) {
    assignedFields.set(1);
    onMutation();
    this.textColor = textColor;
    return this;
  }

  public MenuOptionModelViewModelBuilder onClickListener(@Nullable
      Function0<Unit> onClickListener) {
    onMutation();
    // The callback is not validated; null is stored and later passed to the view as is.
    this.onClickListener = onClickListener;
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MenuOptionModelViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public String toString() {
    return "MenuOptionModelViewModel_{"
        + "buttonEnabled_Boolean=" + false
        + ", textColor_Int=" + textColor
        + ", text_StringAttributeData=" + text
        + "}"
        + super.toString();
  }

  /**
   * Full bind shared by both bind overloads. It applies the enabled state, listener, color and
   * text in that order, falling back to enabled and black when bits 0 and 1 are clear.
   */
  public void bindView(MenuOptionModelView object) {
    if (assignedFields.get(0)) {
      object.setButtonEnabled(false);
    } else {
      object.setButtonEnabled(true);
    }
    object.setOnClickListener(onClickListener);
    if (assignedFields.get(1)) {
      object.setTextColor(textColor);
    } else {
      object.setTextColor(android.graphics.Color.BLACK);
    }
    // The text is resolved last with the view's Context, so a resource id becomes a String at this
    // point.
    object.setText(text.toString(object.getContext()));
  }
}
