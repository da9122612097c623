/*
 * Builds the model for a menu option or footer view, lets the caller's lambda configure it, then
 * adds it to the controller being built.
 */
package com.soltalio.rply.ui.modelview

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.menuOptionModelView(modelInitializer: MenuOptionModelViewModelBuilder.() -> Unit) {
    add(
        MenuOptionModelViewModel_().apply {
            modelInitializer()
        }
    )
}

inline fun EpoxyController.menuFooterModelView(modelInitializer: MenuFooterModelViewModelBuilder.() -> Unit) {
    add(
        MenuFooterModelViewModel_().apply {
            modelInitializer()
        }
    )
}
