package com.soltalio.rply.ui.modelview;

import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Chainable setters for BlurredItemModelViewModel_: the hidden count, text that the model uses
 * only as its id, and a nullable unlock-click callback, each returning the builder.
 */
public interface BlurredItemModelViewModelBuilder {
  BlurredItemModelViewModelBuilder hiddenCount(int hiddenCount);

  BlurredItemModelViewModelBuilder setText(@Nullable CharSequence text);

  BlurredItemModelViewModelBuilder onUnlockButtonClick(
      @org.jetbrains.annotations.Nullable Function0<Unit> onUnlockButtonClickListener);
}
