/*
 * A HomeEffect that carries a category string and compares by that string.
 */
package app.home

data class OpenEventList(
    val category: String
) : HomeEffect
