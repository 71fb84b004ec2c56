/*
 * A HomeEffect that carries a tab route string and compares by value.
 */
package app.home

data class NavigateToTab(
    val route: String
) : HomeEffect
