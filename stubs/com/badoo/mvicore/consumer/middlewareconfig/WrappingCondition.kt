// Stand-in for MVICore's WrappingCondition (com.badoo.mvicore.consumer.middlewareconfig), which is
// not served here. Decides whether a consumer gets a configuration's middlewares; Always says yes.
package com.badoo.mvicore.consumer.middlewareconfig

interface WrappingCondition {

    fun shouldWrap(target: Any, standalone: Boolean): Boolean

    object Always : WrappingCondition {
        override fun shouldWrap(target: Any, standalone: Boolean): Boolean = true
    }
}
