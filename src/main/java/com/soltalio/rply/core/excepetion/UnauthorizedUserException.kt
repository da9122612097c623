/*
 * Signals access to user data while signed out; constructed anew each time.
 */
package com.soltalio.rply.core.excepetion

class UnauthorizedUserException : Exception("User data not accessible since user is not signed in")
