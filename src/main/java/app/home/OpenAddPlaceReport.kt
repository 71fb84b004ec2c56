/*
 * A HomeEffect without fields, kept as one shared data object instance.
 */
package app.home

data object OpenAddPlaceReport : HomeEffect
