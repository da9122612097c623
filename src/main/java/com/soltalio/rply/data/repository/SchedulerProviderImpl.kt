/*
 * Supplies RxJava schedulers: main posts work to Android's UI thread, and computation uses
 * RxJava's shared CPU-bound pool.
 */
package com.soltalio.rply.data.repository

import com.soltalio.rply.core.definitions.SchedulerProvider
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProviderImpl : SchedulerProvider {

    override val main: Scheduler = AndroidSchedulers.mainThread()

    override val computation: Scheduler = Schedulers.computation()
}
