/*
 * Lists the setters callers chain on a menu option row: an id key, text from a string resource or
 * a CharSequence, a color int and an optional click callback.
 */
package com.soltalio.rply.ui.modelview;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * Return type of the MenuOptionModelViewModel_ setters, so calls can be chained.
 */
public interface MenuOptionModelViewModelBuilder {
  MenuOptionModelViewModelBuilder id(@Nullable CharSequence key);

  /**
   * Either text setter satisfies the text check made when the model is added to a controller.
   */
  MenuOptionModelViewModelBuilder textRes(@StringRes int resId);

  MenuOptionModelViewModelBuilder text(@NonNull CharSequence text);

  /**
   * Optional; a row without it is bound in black.
   */
  MenuOptionModelViewModelBuilder textColor(int textColor);

  MenuOptionModelViewModelBuilder onClickListener(@Nullable Function0<Unit> onClickListener);
}
