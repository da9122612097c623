// Stand-in for MVICore-android's CreateDestroyBinderLifecycle
// (com.badoo.mvicore.android.lifecycle), which is not served here. Turns an androidx Lifecycle into
// a binder lifecycle: BEGIN on ON_CREATE, END on ON_DESTROY. The last event is replayed to a new
// subscriber, so a Binder made after ON_CREATE still starts connected.
package com.badoo.mvicore.android.lifecycle

import androidx.lifecycle.LifecycleEventObserver
import com.badoo.mvicore.binder.lifecycle.Lifecycle
import io.reactivex.Observer
import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.Lifecycle as AndroidLifecycle

class CreateDestroyBinderLifecycle(androidLifecycle: AndroidLifecycle) : Lifecycle {

    private val events = BehaviorSubject.create<Lifecycle.Event>()

    init {
        androidLifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                AndroidLifecycle.Event.ON_CREATE -> events.onNext(Lifecycle.Event.BEGIN)
                AndroidLifecycle.Event.ON_DESTROY -> events.onNext(Lifecycle.Event.END)
                else -> Unit
            }
        })
    }

    override fun subscribe(observer: Observer<in Lifecycle.Event>) {
        events.subscribe(observer)
    }
}
