/*
 * ObjectBox entity that stores one blocked user's uid under a generated numeric id.
 */
package com.soltalio.rply.data.model

import androidx.annotation.Keep
import com.soltalio.rply.core.model.BlockedUser
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Keep
@Entity
data class BlockedUserImpl(override val uid: String,
                           @Id
                           override var id: Long = 0L) :
    BlockedUser
