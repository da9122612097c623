/*
 * Persists rating-prompt state through Kotpref. It defaults to not rated with zero prompts.
 */
package com.soltalio.rply.data.repository

import com.chibatching.kotpref.KotprefModel
import com.soltalio.rply.core.definitions.Preferences

class PreferencesImpl : KotprefModel(), Preferences {

    override var hasRated by booleanPref(false)

    override var askedForRatingCount by intPref(0)
}
