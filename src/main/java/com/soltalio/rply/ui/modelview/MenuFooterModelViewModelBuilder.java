package com.soltalio.rply.ui.modelview;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * Return type of the MenuFooterModelViewModel_ setters, so calls can be chained.
 */
public interface MenuFooterModelViewModelBuilder {
  MenuFooterModelViewModelBuilder id(@Nullable CharSequence key);

  MenuFooterModelViewModelBuilder text(@NonNull CharSequence text);

  MenuFooterModelViewModelBuilder onClickListener(@Nullable Function0<Unit> onClickListener);
}
