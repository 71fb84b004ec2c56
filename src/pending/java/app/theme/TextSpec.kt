package app.theme

import y0.q_2

/**
 * Weight is private; toTextStyle callers supply their own weight instead.
 */
class TextSpec(
    val fontSize: Float,
    val lineHeight: Float,
    private val fontWeight: q_2
)
