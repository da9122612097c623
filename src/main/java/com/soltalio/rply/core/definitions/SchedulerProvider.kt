package com.soltalio.rply.core.definitions

/**
 * Declares no members, so any class can implement it without overrides.
 */
interface SchedulerProvider
