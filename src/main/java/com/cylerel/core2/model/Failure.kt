package com.cylerel.core2.model

/**
 * Sealed marker that FailState implements to tag failed results.
 */
sealed interface Failure : Async
