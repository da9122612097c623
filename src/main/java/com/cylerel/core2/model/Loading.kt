package com.cylerel.core2.model

/**
 * Sealed marker that LoadingState implements for in-progress results.
 */
sealed interface Loading : Async
