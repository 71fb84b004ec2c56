package ar

/** One point of a place report: whether it is ticked and the remark written for it. */
data class OptionItem(
    val checked: Boolean = false,
    val text: String = "",
)
