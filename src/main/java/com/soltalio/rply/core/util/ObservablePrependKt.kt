package com.soltalio.rply.core.util

import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Only onNext is forwarded; the source is subscribed without waiting for block().
 */
infix fun <T : Any> Observable<T>.prepend(block: suspend () -> Observable<T>): Observable<T> {
    return Observable.create {
        GlobalScope.launch(Dispatchers.Main) {
            block().subscribe(it::onNext)
        }
        this@prepend.subscribe(it::onNext)
    }
}
