/*
 * In-progress state, neither complete nor failed; any two instances are equal.
 */
package com.cylerel.core2.model

class LoadingState<T> : AsyncStates<T>(false, false), Loading {
    override fun equals(other: Any?): Boolean = other is LoadingState<*>

    override fun hashCode(): Int = 1565109461
}
