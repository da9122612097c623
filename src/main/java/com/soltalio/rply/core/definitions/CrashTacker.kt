package com.soltalio.rply.core.definitions

import io.reactivex.functions.Consumer

/**
 * consumer of any tracking event
 */
interface CrashTacker : Consumer<Any>
