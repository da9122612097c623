/*
 * Holds the report dialog view state that ReportDialogBinding's transformer builds.
 */
package com.soltalio.rply.core.binding

data class ReportDialogViewModel (
        val sendButtonEnabled:Boolean,
        val reasonInputError:String?,
        val emailInputError: String?,
        val emailInputEnabled: Boolean
)
