/*
 * Non-generic Async marker with no members, unlike the generic Success.
 */
package com.cylerel.core2.model

interface SuccessStateless : Async
