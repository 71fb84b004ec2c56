/*
 * Wraps an issue type in a sealed hierarchy and exposes its reasonId and message through
 * exhaustive when branches.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

sealed class IssueReportType {
    data class SignUp(val signUp: SignUpIssueType) : IssueReportType()

    val reasonId: Int
        get () = when (this) {
            is SignUp -> signUp.reasonId
        }

    val message: Int
        get() = when (this) {
            is SignUp -> signUp.message
        }
}
