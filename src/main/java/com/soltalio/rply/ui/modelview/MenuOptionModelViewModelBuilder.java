package com.soltalio.rply.ui.modelview;

/**
 * Return type of the MenuOptionModelViewModel_ setters. It declares no methods.
 */
public interface MenuOptionModelViewModelBuilder {
}
