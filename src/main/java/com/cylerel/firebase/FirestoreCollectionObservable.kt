/*
 * Exposes a Firestore query's snapshot listener as an RxJava Observable that emits one list of
 * transformed documents per snapshot. Each subscription builds its own listener, which registers
 * with the query as it is constructed and is handed to the observer as its Disposable. Disposing
 * removes that registration.
 */
package com.cylerel.firebase

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicBoolean

class FirestoreCollectionObservable<T>(
        private val query: Query,
        private val transform: (QueryDocumentSnapshot) -> T?
) : Observable<List<T>>() {

    override fun subscribeActual(observer: Observer<in List<T>>?) {
        observer?.onSubscribe(FirebaseDisposableListener(query, observer, transform))
    }

    class FirebaseDisposableListener<T>(
            ref: Query,
            private val observer: Observer<in List<T>>,
            private val transform: (QueryDocumentSnapshot) -> T?
    ) : AtomicBoolean(), Disposable, EventListener<QuerySnapshot> {

        /**
         * Registering in the initializer means events may arrive as soon as the listener exists;
         * EXCLUDE skips metadata-only changes.
         */
        private val registration: ListenerRegistration = ref.addSnapshotListener(MetadataChanges.EXCLUDE, this)

        override fun onEvent(value: QuerySnapshot?, e: FirebaseFirestoreException?) {
            when {
                // Documents the transform maps to null are dropped, so five documents with two
                // nulls emit a list of three.
                value != null -> observer.onNext(value.mapNotNull { transform(it) })
                e != null -> observer.onError(e)
            }
        }

        override fun isDisposed(): Boolean {
            return get()
        }

        override fun dispose() {
            registration.remove()
            compareAndSet(false, true)
        }

    }
}
