package com.cylerel.core2.extensions

import io.reactivex.functions.Function

// Function that maps any value to Unit
fun <T : Any> pure(): Function<T, Unit> = Function<T, Unit> { Unit }
