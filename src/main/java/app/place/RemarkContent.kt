/*
 * Remark state: a checked flag and reason, unchecked and empty by default.
 */
package app.place

data class RemarkContent(
    val checked: Boolean = false,
    val reason: String = "",
)
