package com.soltalio.rply.core.definitions

import io.reactivex.functions.Consumer

/**
 * consumer of any analytics event
 */
interface AnalyticsEventTracker : Consumer<Any>
