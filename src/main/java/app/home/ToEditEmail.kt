/*
 * Effect that opens email editing with the sheet's email, or null.
 */
package app.home

data class ToEditEmail(
    val email: String?
) : HomeEffect
