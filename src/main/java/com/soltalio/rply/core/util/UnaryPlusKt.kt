/*
 * Unary plus wraps a two-argument function in a forwarding lambda.
 */
package com.soltalio.rply.core.util

operator fun <T, R> ((T, R) -> Unit).unaryPlus() = { dirty: T, res: R -> invoke(dirty, res) }
