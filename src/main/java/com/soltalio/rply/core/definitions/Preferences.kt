package com.soltalio.rply.core.definitions

/**
 * Both values can be read and written.
 */
interface Preferences {
  var hasRated: Boolean

  var askedForRatingCount: Int
}
