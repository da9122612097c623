/*
 * Signals an empty server response through one shared instance with fixed stack trace.
 */
package com.soltalio.rply.core.excepetion

object EmptyServerResponseException : Exception("The server returned an empty response")
