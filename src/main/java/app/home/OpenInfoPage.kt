/*
 * A HomeEffect that carries two strings, value and from, compared together.
 */
package app.home

data class OpenInfoPage(
    val value: String,
    val from: String
) : HomeEffect
