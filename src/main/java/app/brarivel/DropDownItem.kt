/*
 * Pairs a menu entry's position in its list with its displayed text.
 */
package app.brarivel

data class DropDownItem(val index : Int, val text : String)
