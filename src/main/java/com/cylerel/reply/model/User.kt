package com.cylerel.reply.model

/**
 * A user document in the remote store.
 */
interface User
