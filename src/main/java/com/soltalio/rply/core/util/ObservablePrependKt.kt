/*
 * Combines two Observables into one that forwards only onNext items: block runs in a coroutine on
 * the main dispatcher, and its Observable is subscribed once it returns.
 */
package com.soltalio.rply.core.util

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

infix fun <T : Any> Observable<T>.prepend(block: suspend () -> Observable<T>): Observable<T> {
    return Observable.create {
        val subscriptions = CompositeDisposable()
        val job = GlobalScope.launch(Dispatchers.Main) {
            subscriptions.add(block().subscribe(it::onNext))
        }
        // The receiver is subscribed at once, so its items can arrive before block's.
        subscriptions.add(this@prepend.subscribe(it::onNext))
        // Disposing the result cancels block() and both inner subscriptions.
        it.setCancellable { job.cancel(); subscriptions.dispose() }
    }
}
