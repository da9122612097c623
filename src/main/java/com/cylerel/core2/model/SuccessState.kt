/*
 * Successful state wrapping value; complete is true and failed is false.
 */
package com.cylerel.core2.model

data class SuccessState<T>(
        val value: T
) : AsyncStates<T>(true, false), Success<T>
