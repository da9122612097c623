package com.soltalio.rply.ui.modelview;

import androidx.annotation.Nullable;

/**
 * Chainable setter whose empty text EmptyModelViewModel_ uses only as its id.
 */
public interface EmptyModelViewModelBuilder {
  EmptyModelViewModelBuilder setEmptyText(@Nullable CharSequence emptyText);
}
