/*
 * A HomeEffect that carries a URL string and compares by that string.
 */
package app.home

data class OpenCustomWebUrl(
    val url: String
) : HomeEffect
