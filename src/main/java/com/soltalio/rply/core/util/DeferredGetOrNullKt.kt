/*
 * Reads a completed Deferred's value through getCompleted, which throws if unfinished.
 */
package com.soltalio.rply.core.util

import kotlinx.coroutines.Deferred

private val <T : Any> Deferred<T?>.getOrNull: T? get() = getCompleted()
