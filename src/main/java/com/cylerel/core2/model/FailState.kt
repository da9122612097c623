/*
 * Failed state that holds the thrown cause, with complete and failed both true.
 */
package com.cylerel.core2.model

data class FailState<T>(
        val cause: Throwable
) : AsyncStates<T>(true, true), Failure {

    /**
     * Uses toString, which includes the class name, when the cause has no localized message.
     */
    val message: String = cause.localizedMessage ?: cause.toString()

    // Compares by exception type, message and top stack frame.
    override fun equals(other: Any?): Boolean = other is FailState<*> &&
                                                other.cause.let {
                                                    this.cause::class == it::class &&
                                                            this.cause.message == it.message &&
                                                            this.cause.stackTrace[0] == it.stackTrace[0]
                                                }


    /**
     * Hashes the same three parts that equals compares, so equal states share a hash.
     */
    override fun hashCode(): Int = arrayOf(this.cause::class, this.cause.message, this.cause.stackTrace[0]).contentHashCode()

}
