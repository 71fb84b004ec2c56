package app.theme

/**
 * Eleven text roles, filled by position in defaultTypography.
 */
class Typography(
    val title1: TextSpec,
    val title2: TextSpec,
    val label1: TextSpec,
    val label2: TextSpec,
    val label3: TextSpec,
    val label4: TextSpec,
    val label5: TextSpec,
    val paragraph1: TextSpec,
    val paragraph2: TextSpec,
    val paragraph3: TextSpec,
    val paragraph4: TextSpec
)
