/*
 * Describes one full-width menu footer row in an Epoxy list. The chained setters record a required
 * text and an optional click callback. addTo checks that text was given, and bind pushes both onto
 * a MenuFooterModelView built in code. equals and hashCode compare the text and only whether a
 * listener exists, so bind(object, previousModel) can skip view calls for attributes that did not
 * change. Each setter calls onMutation, and the pre- and post-bind checks then report any change
 * made after the model was added.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public class MenuFooterModelViewModel_ extends EpoxyModel<MenuFooterModelView> implements GeneratedModel<MenuFooterModelView>, MenuFooterModelViewModelBuilder {
  /**
   * Bit 0 records that text was set, and addTo throws while it is clear. The capacity of 2 only
   * sizes the set; no code here reads or writes bit 1.
   */
  public final BitSet assignedFields = new BitSet(2);
  /**
   * Holds the CharSequence given to the text setters and is turned into a String with the view's
   * Context at bind time.
   */
  public StringAttributeData text = new StringAttributeData();
  /**
   * Optional callback whose presence, not its identity, is what equals, hashCode and the diffing
   * bind look at.
   */
  @Nullable
  public Function0<Unit> onClickListener = null;

  @Override
  public void onVisibilityChanged(float x, float y, int width, int height, MenuFooterModelView object) {
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, MenuFooterModelView object) {
  }

  @Override
  public void unbind(MenuFooterModelView object) {
    // Clears the callback so that a recycled view does not keep calling the listener of the model
    // it last showed.
    object.setOnClickListener((Function0<Unit>) null);
  }

  @Override
  public void handlePostBind(MenuFooterModelView object, int index) {
    // Fails if the model's state differs from when it was added at this index, for example because
    // a setter ran inside bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MenuFooterModelViewModel_)) {
      return false;
    }
    // The base model comparison, which covers the id, runs before this class's own attributes.
    if (!super.equals(o)) {
      return false;
    }
    MenuFooterModelViewModel_ that = (MenuFooterModelViewModel_) o;
    if (text != null ? !text.equals(that.text) : that.text != null) {
      return false;
    }
    // Two models holding different non-null listeners count as equal, so swapping one lambda for
    // another does not by itself make the models differ.
    if ((onClickListener == null) != (that.onClickListener == null)) {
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
    result = 31 * result + (text != null ? text.hashCode() : 0);
    // Matches equals: a listener adds 1 when present and 0 when absent, so any two non-null
    // listeners hash alike.
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, MenuFooterModelView object, int index) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // This check runs after super.addTo has already handed the model to the controller, so a
    // missing text fails at that point.
    if (!assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for setText");
    }
  }

  @Override
  public void bind(MenuFooterModelView object) {
    // Full bind for a view with no usable previous model: every attribute is applied.
    object.setOnClickListener(onClickListener);
    object.setText(text.toString(object.getContext()));
  }

  @Override
  public void bind(MenuFooterModelView object, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to compare against, so everything is applied
    // as in the full bind.
    if (!(previousModel instanceof MenuFooterModelViewModel_)) {
      object.setOnClickListener(onClickListener);
      object.setText(text.toString(object.getContext()));
      return;
    }
    MenuFooterModelViewModel_ that = (MenuFooterModelViewModel_) previousModel;
    // The listener is set again only when it changes between null and non-null; replacing one
    // non-null listener with another makes no view call here.
    if ((onClickListener == null) != (that.onClickListener == null)) {
      object.setOnClickListener(onClickListener);
    }
    // Text is resolved and set only when it differs from the previous model's, which avoids a
    // redundant setText during diffing.
    if (text != null ? !text.equals(that.text) : that.text != null) {
      object.setText(text.toString(object.getContext()));
    }
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Returns the whole span count, so the row takes a full line in a grid layout.
    return width;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public View buildView(ViewGroup parent) {
    MenuFooterModelView view = new MenuFooterModelView(parent.getContext());
    // MarginLayoutParams lets the parent apply margins. The width matches the parent and the
    // height wraps the content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @LayoutRes
  @Override
  public int getDefaultLayout() {
    // The view always comes from buildView, so asking for a layout resource is an error.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  public MenuFooterModelViewModelBuilder text(@NonNull CharSequence text) {
    onMutation();
    assignedFields.set(0);
    // The bit is set before the null check, so a rejected null still marks text as assigned.
    if (text == null) {
      throw new IllegalArgumentException("text cannot be null");
    }
    this.text.setValue(text);
    return this;
  }

  /**
   * Works like text() but stores null instead of rejecting it.
   */
  public MenuFooterModelViewModelBuilder setNullableText(@androidx.annotation.Nullable CharSequence text) {
    onMutation();
    assignedFields.set(0);
    this.text.setValue(text);
    return this;
  }

  public MenuFooterModelViewModelBuilder onClickListener(@Nullable
      Function0<Unit> onClickListener) {
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    // Returns this so that id can start a chain, but the declared type is the base EpoxyModel, so
    // further setters need a cast.
    super.id(id);
    return this;
  }

  @Override
  public MenuFooterModelViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public String toString() {
    // Only the text appears here; the listener is left out of the string.
    return "MenuFooterModelViewModel_{"
        + "text_StringAttributeData=" + text
        + "}"
        + super.toString();
  }
}
