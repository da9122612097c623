package com.cylerel.core2.model

/**
 * Marker that FailState implements to tag failed results; effects elsewhere implement it too.
 */
interface Failure : Async
