/*
 * Runtime-retained Kotlin DSL marker placed on the binding functions.
 */
package com.cylerel.core2.android.binding

@DslMarker
@Retention(AnnotationRetention.RUNTIME)
annotation class BindingDslMarker
