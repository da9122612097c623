/*
 * Keeps blocked users in an ObjectBox box and reads the cached avatar URL from Paper's default
 * book.
 */
package com.soltalio.rply.data.repository

import com.soltalio.rply.core.definitions.LocalRepository
import com.soltalio.rply.data.model.BlockedUserImpl
import io.objectbox.BoxStore
import io.paperdb.Book
import io.paperdb.Paper
import java.io.Closeable

class LocalRepositoryImpl(val boxStore: BoxStore) :
    LocalRepository, Closeable {

    private val blockedUsers = boxStore.boxFor(BlockedUserImpl::class.java)
    /**
     * Paper must already be initialised when this object is constructed.
     */
    private val book: Book = Paper.book();

    override fun saveBlockedUser(uid: String) {
        // Each call inserts a new row, so saving the same uid twice stores two entries.
        blockedUsers.put(BlockedUserImpl(uid))
    }

    override fun getBlockedUsers(): List<BlockedUserImpl> {
        return blockedUsers.all
    }

    override fun getCachedAvatarUrl(): String? {
        // Returns null when the key was never written.
        return book.read("KEY_AVATAR_IMAGE_URL", null)
    }

    override fun clearCache() {
        // Wipes the whole default Paper book but leaves the blocked users in ObjectBox.
        book.destroy()
    }

    override fun close() {
        // No box calls should follow this.
        boxStore.close()
    }

    companion object {
    }
}
