/*
 * Sentinel marking an empty lazy slot, compared by identity, never a value.
 */
package com.cylerel.core2.android

internal object UninitializedValue
