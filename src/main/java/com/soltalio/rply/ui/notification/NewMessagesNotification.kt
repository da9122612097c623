/*
 * Declares an empty singleton object with no members.
 */
package com.soltalio.rply.ui.notification

object NewMessagesNotification
