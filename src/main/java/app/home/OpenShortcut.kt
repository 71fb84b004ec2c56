/*
 * A HomeEffect that carries a type string and a value string.
 */
package app.home

data class OpenShortcut(
    val type: String,
    val value: String
) : HomeEffect
