/*
 * Supplies the RxJava main and computation schedulers as injectable properties.
 */
package com.soltalio.rply.core.definitions

import io.reactivex.Scheduler

interface SchedulerProvider {
    val main: Scheduler
    val computation: Scheduler
}
