package com.soltalio.rply.ui.modelview;

import androidx.annotation.Nullable;

/**
 * Chainable setter whose loading text LoadingItemModelViewModel_ uses only as its id.
 */
public interface LoadingItemModelViewModelBuilder {
  LoadingItemModelViewModelBuilder setLoadingText(@Nullable CharSequence loadingText);
}
