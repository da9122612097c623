/*
 * Empty chain type implemented by MenuHeaderModelViewModel_; it declares no setters.
 */
package com.soltalio.rply.ui.modelview;

public interface MenuHeaderModelViewModelBuilder {
}
