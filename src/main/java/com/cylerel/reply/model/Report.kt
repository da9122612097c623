package com.cylerel.reply.model

/**
 * A report of a reply: its content and sender, who reports it, why, and an optional contact address.
 */
interface Report {
    var content: String
    var senderId: String
    var reporterId: String
    var reason: String
    var mail: String?
}
