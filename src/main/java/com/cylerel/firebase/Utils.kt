/*
 * Suspends a coroutine until a Play Services Task finishes; awaitTask and awaitResult behave the
 * same.
 */
package com.cylerel.firebase

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the task completes, resuming with its result or its failure.
 */

suspend fun <T> Task<T>.awaitTask(): T = suspendCoroutine { continuation ->
    addOnSuccessListener(OnSuccessListener { continuation.resume(it) })
    addOnFailureListener(OnFailureListener { continuation.resumeWithException(it) })
}

/**
 * Same as awaitTask, written with lambda SAM conversion instead of explicit listener constructors.
 */
suspend fun <T> Task<T>.awaitResult(): T = suspendCoroutine { continuation ->
    addOnSuccessListener { result ->
        continuation.resume(result)
    }
    // A finished task either succeeds or fails, so the continuation is resumed once.
    addOnFailureListener { error ->
        continuation.resumeWithException(error)
    }
}
