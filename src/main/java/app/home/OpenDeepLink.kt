/*
 * A HomeEffect that carries a link string and compares by that string.
 */
package app.home

data class OpenDeepLink(
    val link: String
) : HomeEffect
