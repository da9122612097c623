/*
 * Builds its message from the flags: network errors ignore code and auth.
 */
package com.soltalio.rply.core.excepetion

class SnapchatKitException(code: Int, isNetworkError: Boolean, auth: Boolean? = null) :
    Exception(
        if (isNetworkError) "Network error"
        else "Unknown error with code: $code, (auth:$auth)"
    )
