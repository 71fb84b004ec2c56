/*
 * A HomeEffect that carries an HTML string and compares by that string.
 */
package app.home

data class OpenHtml(
    val html: String
) : HomeEffect
