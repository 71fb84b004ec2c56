/*
 * Pairs a dropdown entry's position in its list with its shown text.
 */
package app.prirevel

data class DropDownItem(val index: Int, val text: String)
