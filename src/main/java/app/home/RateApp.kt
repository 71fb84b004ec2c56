/*
 * A HomeEffect with no data, a single instance whose toString is its name.
 */
package app.home

data object RateApp : HomeEffect
