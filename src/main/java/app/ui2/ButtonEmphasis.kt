package app.ui2

/**
 * How strongly a gradient button stands out. Colours are ARGB values: the gradient stops for the
 * resting, pressed and disabled looks, and the border (null for none).
 */
enum class ButtonEmphasis(
    private val resting: List<Long>,
    private val pressed: List<Long>,
    private val disabled: List<Long>,
    private val border: Long?,
    private val pressedBorder: Long?,
    private val disabledBorder: Long?,
) {
    /** The brand yellow gradient. */
    Primary(
        resting = listOf(0xFFFFD74F, 0xFFFFC400),
        pressed = listOf(0xFFFFC400, 0xFFCC9D00),
        disabled = listOf(0xFFDFE1E3, 0xFFDFE1E3),
        border = null,
        pressedBorder = null,
        disabledBorder = null,
    ),

    /** A light grey gradient. */
    Secondary(
        resting = listOf(0xFFF3F6F8, 0xFFEDEFF1),
        pressed = listOf(0xFFEDEFF1, 0xFFDFE1E3),
        disabled = listOf(0xFFF3F6F8, 0xFFF3F6F8),
        border = null,
        pressedBorder = null,
        disabledBorder = null,
    ),

    /** White with a grey outline. */
    OutLined(
        resting = listOf(0xFFFFFFFF, 0xFFFFFFFF),
        pressed = listOf(0xFFF3F6F8, 0xFFF3F6F8),
        disabled = listOf(0xFFFFFFFF, 0xFFFFFFFF),
        border = 0xFFBCBEC0,
        pressedBorder = 0xFF9D9FA1,
        disabledBorder = 0xFFEDEFF1,
    );

    fun colors(): List<Long> = resting

    fun pressedColors(): List<Long> = pressed

    fun disabledColors(): List<Long> = disabled

    fun borderColor(): Long? = border

    fun pressedBorderColor(): Long? = pressedBorder

    fun disabledBorderColor(): Long? = disabledBorder

    // The same values as properties, as app.ui.errordialog's GradientButton reads them.
    val colors: List<Long> get() = resting

    val pressedColors: List<Long> get() = pressed

    val disabledColors: List<Long> get() = disabled

    val borderColor: Long? get() = border

    val pressedBorderColor: Long? get() = pressedBorder

    val disabledBorderColor: Long? get() = disabledBorder
}
