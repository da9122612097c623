package com.soltalio.rply.core.definitions

/**
 * Only notifications can be read here; retry count and auto-sync are write-only.
 */
interface Preferences {
  fun isNotificationsEnabled(): Boolean

  fun setRetryCount(retryCount: Int)

  fun setAutoSync(isAutoSyncEnabled: Boolean)
}
