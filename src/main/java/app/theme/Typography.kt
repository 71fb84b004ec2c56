package app.theme

/**
 * Eleven text roles, filled by position in defaultTypography. The roles below the constructor are
 * the names callers read, each standing for one of the eleven.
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
) {
    val headline: TextSpec get() = title1
    val titleLarge: TextSpec get() = title1
    val title: TextSpec get() = title2
    val titleMedium: TextSpec get() = label1
    val large: TextSpec get() = label1
    val subtitle: TextSpec get() = label2
    val labelLarge: TextSpec get() = label2
    val label: TextSpec get() = label3
    val labelMedium: TextSpec get() = label3
    val medium: TextSpec get() = label3
    val labelSmall: TextSpec get() = label4
    val small: TextSpec get() = label4
    val body: TextSpec get() = paragraph2
    val bodyMedium: TextSpec get() = paragraph2
    val body2: TextSpec get() = paragraph3
    val bodySmall: TextSpec get() = paragraph3
    val caption: TextSpec get() = paragraph4
    val titleStyle: TextSpec get() = title
    val bodyStyle: TextSpec get() = body
}
