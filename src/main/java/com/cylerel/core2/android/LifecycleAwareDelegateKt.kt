/*
 * Builds a LifecycleAwareDelegate on the owner's lifecycle, so a delegated property initializes at
 * first read or at the given event.
 */
@file:JvmName("LifecycleAwareDelegateKt")

package com.cylerel.core2.android

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

inline fun <T : Any> LifecycleOwner.lifecycleAwareLazy(initializationOnEvent: Lifecycle.Event = Lifecycle.Event.ON_CREATE, noinline function: () -> T): LifecycleAwareDelegate<T> = LifecycleAwareDelegate(lifecycle, initializationOnEvent, function)
