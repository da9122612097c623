/*
 * Signals missing network; one shared object, so its stack trace is fixed.
 */
package com.soltalio.rply.core.excepetion

object NetworkUnavailableException : Exception("Network is unavailable")
