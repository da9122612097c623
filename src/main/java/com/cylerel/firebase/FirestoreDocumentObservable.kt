/*
 * Exposes a Firestore document's snapshot listener as an RxJava Observable that emits the document
 * converted to targetClass on each change. Every subscription gets its own listener, which
 * registers on construction and doubles as the observer's Disposable. Dispose removes the
 * registration and then marks the listener disposed.
 */
package com.cylerel.firebase

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicBoolean

class FirestoreDocumentObservable<T>(
        private val targetClass: Class<T>,
        private val ref: DocumentReference
) : Observable<T>() {

    override fun subscribeActual(observer: Observer<in T>?) {
        observer?.onSubscribe(FirebaseDisposableListener(ref, observer, targetClass))
    }

    class FirebaseDisposableListener<T>(
            ref: DocumentReference,
            private val observer: Observer<in T>,
            private val targetClass: Class<T>
    ) : AtomicBoolean(), Disposable, EventListener<DocumentSnapshot> {

        /**
         * EXCLUDE means snapshots that differ only in metadata are not delivered, so only content
         * changes reach onEvent.
         */
        private val registration: ListenerRegistration = ref.addSnapshotListener(MetadataChanges.EXCLUDE, this)

        override fun onEvent(value: DocumentSnapshot?, e: FirebaseFirestoreException?) {
            when {
                // toObject gives null for a missing document; that case ends the stream with an
                // error instead of emitting a value.
                value != null -> value.toObject(targetClass)?.let { observer.onNext(it) }
                        ?: observer.onError(Exception("Could not cast to ${targetClass.simpleName}"))
                // Reached only when the snapshot is null, so a snapshot is always handled before
                // any error.
                e != null -> observer.onError(e)
            }
        }

        override fun isDisposed(): Boolean {
            return get()
        }

        override fun dispose() {
            registration.remove()
            // isDisposed reports true from here on; the flag only goes from false to true.
            compareAndSet(false, true)
        }

    }
}
