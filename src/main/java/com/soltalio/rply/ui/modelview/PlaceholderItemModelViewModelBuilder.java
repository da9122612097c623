/*
 * Chain type for the placeholder row, whose single setter takes nullable text.
 */
package com.soltalio.rply.ui.modelview;

import androidx.annotation.Nullable;

public interface PlaceholderItemModelViewModelBuilder {

  PlaceholderItemModelViewModelBuilder setNullableText(@Nullable
      CharSequence text);
}
