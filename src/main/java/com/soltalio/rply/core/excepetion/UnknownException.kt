/*
 * Signals an unspecified failure through one shared singleton instance.
 */
package com.soltalio.rply.core.excepetion

object UnknownException : Exception("An unknown exception occurred")
