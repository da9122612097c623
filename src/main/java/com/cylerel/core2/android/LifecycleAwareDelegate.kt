/*
 * Provides a Lazy value that is built on first read or when the lifecycle emits the configured
 * event, whichever comes first. Reads take a volatile fast path and fall back to a lock, so
 * concurrent first reads run the initializer only once. The observer just performs a read and then
 * unregisters itself.
 */
package com.cylerel.core2.android

import androidx.annotation.RestrictTo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.io.Serializable

@RestrictTo
class LifecycleAwareDelegate<T : Any>(val lifecycle: Lifecycle, val initializationOnEvent: Lifecycle.Event = Lifecycle.Event.ON_CREATE, initializer: () -> T) : Lazy<T>, Serializable {
    /**
     * Cleared after a successful run so the lambda's captures can be freed. If it throws, the
     * lambda stays and the next read retries.
     */
    private var initializer: (() -> T)? = initializer
    @Volatile
    private var _value: Any? = UninitializedValue
    private val lock: Any = this

    init {
        // Forces initialization once the lifecycle reaches the configured event
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if(event == initializationOnEvent) {
                    if(!isInitialized()) value
                    lifecycle.removeObserver(this)
                }
            }
        })
    }

    override val value: T
        get() {
            val _v1 = _value
            if(_v1 !== UninitializedValue) {
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                // Checked again under the lock because another thread may have stored a value
                // since the unlocked check.
                if(_v2 !== UninitializedValue) {
                    _v2 as T
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String = if(isInitialized()) value.toString() else "Lazy value not initialized yet."
}
