package com.soltalio.core3.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Success
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * MvRx view model that is also a coroutine scope: its coroutines run on the main thread and are
 * cancelled when the view model is cleared. A failing coroutine does not cancel the others; its
 * failure reaches the state through execute.
 */
abstract class Core3RxViewModel<S : MvRxState>(initialState: S) :
    BaseMvRxViewModel<S>(initialState, false), CoroutineScope {

    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, _ -> }

    /**
     * Sets Loading now, then Success with the result or Fail with the cause when the deferred
     * completes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    protected fun <T> Deferred<T>.execute(stateReducer: S.(Async<T>) -> S): Job {
        setState { stateReducer(Loading()) }
        invokeOnCompletion { cause ->
            setState { stateReducer(if (cause == null) Success(getCompleted()) else Fail(cause)) }
        }
        return this
    }

    /**
     * Sets Loading now, then Success(Unit) or Fail with the cause when the job completes. Low
     * priority, so that a Deferred, which is also a Job, gets the execute above with its result.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @kotlin.internal.LowPriorityInOverloadResolution
    protected fun Job.execute(stateReducer: S.(Async<Unit>) -> S): Job {
        setState { stateReducer(Loading()) }
        invokeOnCompletion { cause ->
            setState { stateReducer(if (cause == null) Success(Unit) else Fail(cause)) }
        }
        return this
    }

    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
