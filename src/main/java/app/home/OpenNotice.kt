/*
 * A HomeEffect that carries a notice id and title, compared together.
 */
package app.home

data class OpenNotice(
    val id: String,
    val title: String
) : HomeEffect
