package com.cylerel.core2.model

/**
 *
 * Using marker interfaces
 */
sealed interface Async
