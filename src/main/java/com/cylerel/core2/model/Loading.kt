package com.cylerel.core2.model

/**
 * Marker that LoadingState implements for in-progress results; effects elsewhere implement it too.
 */
interface Loading : Async
