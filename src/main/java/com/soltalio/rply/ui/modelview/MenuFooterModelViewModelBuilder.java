package com.soltalio.rply.ui.modelview;

/**
 * Builder with no setters, so nothing can be configured through it.
 */
public interface MenuFooterModelViewModelBuilder {
}
