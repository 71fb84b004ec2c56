package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Holds only colors, gradients and two schemes; callers read them from the object itself.
 */
object ThemeColors {
    /**
     * Several colors here repeat a PaletteTokens value as a literal instead of reading it.
     * yellowAccent matches yellow6, yellowDark matches yellow7, orangeAccent matches orange7,
     * greenAccent matches green6, tealAccent matches teal6, blueAccent matches blue6 and darkTeal
     * matches sky11. Editing a palette step does not update these, so change both together.
     */
    val yellowLight = Color(0xFFFFF8E1)
    val yellowAccent = Color(0xFFFFC400)
    val yellowDark = Color(0xFFCC9D00)
    val orangeDark = Color(0xFFCB7D00)
    /**
     * Gradient stops are kept in list order. The second stop here uses the same literal as
     * yellowAccent.
     */
    val yellowGradient = listOf(Color(0xFFFFD74F), Color(0xFFFFC400))
    val orangeGradient = listOf(Color(0xFFFFB500), Color(0xFFFFA200))
    /**
     * The first stop uses the same literal as yellowLight.
     */
    val lightYellowGradient = listOf(Color(0xFFFFF8E1), Color(0xFFFFEDB3))
    val redAccent = Color(0xFFFF3F3F)
    val orangeAccent = Color(0xFFFF9200)
    val brightYellow = Color(0xFFFFE70D)
    val oliveAccent = Color(0xFFCDC84B)
    val limeAccent = Color(0xFF89E544)
    val greenAccent = Color(0xFF30C353)
    val tealAccent = Color(0xFF06CEA2)
    val blueAccent = Color(0xFF0189E7)
    val darkTeal = Color(0xFF0A2E3D)
    val purpleAccent = Color(0xFF8700FF)
    val indigoAccent = Color(0xFF464EFF)
    val transparent = Color(0x00000000)
    /**
     * white and black use the same literals as PaletteTokens white/neutral0 and black/neutral15.
     */
    val white = Color(0xFFFFFFFF)
    val gray100 = Color(0xFFF3F6F8)
    val gray200 = Color(0xFFEDEFF1)
    val gray300 = Color(0xFFDFE1E3)
    val gray400 = Color(0xFFBCBEC0)
    val gray500 = Color(0xFF9D9FA1)
    val gray600 = Color(0xFF747678)
    val gray700 = Color(0xFF606264)
    val gray800 = Color(0xFF414345)
    val gray900 = Color(0xFF202223)
    val black = Color(0xFF000000)
    val scrim = Color(0xCC000000)
    val overlay50 = Color(0x800C0C0C)
    val overlay30 = Color(0x4D0C0C0C)
    val overlay60 = Color(0x990C0C0C)
    val overlay10 = Color(0x1A0C0C0C)
    val overlay5 = Color(0x0D202223)
    val whiteOverlay50 = Color(0x80FFFFFF)
    val whiteOverlay20 = Color(0x33FFFFFF)
    val darkBackground = Color(0xFF05171F)
    /**
     * Both schemes are built once in the init block below, and every caller of their getters
     * shares them.
     */
    val darkScheme: Shapes
    val lightScheme: Shapes

    init {
        val palette = PaletteTokens.INSTANCE
        // Shapes takes every role by position, and two swapped arguments still compile. Keep
        // both lists in the same slot order. The dark list puts red5 and green6 in two slots each,
        // and the light list puts red5 in two slots.
        val colorCompanion = Color.Companion
        // Dark color scheme built from the palette ramps
        darkScheme = Shapes(Color(palette.yellow8.toULong()), Color(palette.yellow7.toULong()), Color(palette.yellow6.toULong()),
            Color(palette.yellow3.toULong()), Color(palette.yellow2.toULong()), Color(palette.neutral15.toULong()), Color(palette.neutral13.toULong()), Color(palette.neutral10.toULong()),
            Color(palette.neutral9.toULong()), Color(palette.neutral7.toULong()), Color(palette.neutral4.toULong()), Color(palette.neutral3.toULong()), Color(palette.neutral0.toULong()),
            Color(palette.red5.toULong()), Color(palette.green6.toULong()), Color(palette.blue6.toULong()), Color(palette.teal6.toULong()), Color(palette.red1.toULong()), Color(palette.green2.toULong()),
            Color(palette.blue2.toULong()), Color(palette.teal2.toULong()), Color(palette.red5.toULong()), Color(palette.orange7.toULong()), Color(palette.green6.toULong()), Color(palette.neutral2.toULong()),
            Color(palette.neutral3.toULong()), Color(palette.neutral4.toULong()), Color(palette.neutral0.toULong()), Color(palette.neutral2.toULong()), Color(palette.neutral15.toULong()),
            Color(palette.neutral0.toULong()), Color(palette.yellow1.toULong()), Color(palette.white.toULong()), Color(palette.neutral13.toULong()), Color(palette.black.toULong()),
            colorCompanion.Unspecified)
        // Light color scheme built from the palette ramps
        lightScheme = Shapes(Color(palette.yellow4.toULong()), Color(palette.yellow5.toULong()), Color(palette.yellow6.toULong()), Color(palette.yellow8.toULong()),
            Color(palette.yellow10.toULong()), Color(palette.neutral0.toULong()), Color(palette.neutral4.toULong()), Color(palette.neutral5.toULong()), Color(palette.neutral8.toULong()),
            Color(palette.neutral10.toULong()), Color(palette.neutral12.toULong()), Color(palette.neutral13.toULong()), Color(palette.neutral15.toULong()), Color(palette.red5.toULong()),
            Color(palette.green6.toULong()), Color(palette.blue6.toULong()), Color(palette.teal6.toULong()), Color(palette.red10.toULong()), Color(palette.green10.toULong()), Color(palette.blue10.toULong()),
            Color(palette.teal10.toULong()), Color(palette.red5.toULong()), Color(palette.orange6.toULong()), Color(palette.green5.toULong()), Color(palette.neutral14.toULong()),
            Color(palette.neutral13.toULong()), Color(palette.neutral12.toULong()), Color(palette.neutral14.toULong()), Color(palette.neutral13.toULong()), Color(palette.neutral15.toULong()),
            Color(palette.neutral0.toULong()), Color(palette.yellow10.toULong()), Color(palette.white.toULong()), Color(palette.neutral13.toULong()), Color(palette.black.toULong()),
            colorCompanion.Unspecified)
    }

    /**
     * Returns darkScheme. This class holds no other dark scheme.
     */
    val customDarkScheme: Shapes
        get() = darkScheme

    // Fixed roles that callers read from the object, taken from the colours above.
    val primary = yellowAccent
    val surface = white
    val divider = gray200
    val textSecondary = gray600
    val outlineDark = gray800
    val dialogBackground = white
    val surfaceTint = yellowAccent
    val inputIndicator = yellowAccent
    val scrollbarColor = gray400
    val wCommon00 = gray900
    val cardBackground = white
    val primaryText = gray900
    val secondaryText = gray600
    val textPrimary = gray900
    val gray50 = Color(0xFFF8FBFD)
    val Border = gray300
    val Error = redAccent
    @get:JvmName("getTextPrimaryColor")
    val TextPrimary = gray900
    @get:JvmName("getTextSecondaryColor")
    val TextSecondary = gray600
    @get:JvmName("getGray50Color")
    val Gray50 = gray50
    @get:JvmName("getGray200Color")
    val Gray200 = gray200
    @get:JvmName("getGray500Color")
    val Gray500 = gray500

    /**
     * The scheme and typography of the nearest Theme.
     */
    val colors: Shapes
        @Composable
        get() = getShapes()

    val typography: Typography
        @Composable
        get() = app.theme.typography

    @Composable
    fun buttonContainer(): Color = getShapes().primary

    @Composable
    fun background(): Color = getShapes().background

    @Composable
    fun textColor(): Color = getShapes().textPrimary

    @Composable
    fun primary(): Color = getShapes().primary

    @Composable
    fun secondary(): Color = getShapes().textSecondary

    @Composable
    fun borderColor(): Color = getShapes().outline

    @Composable
    @JvmName("borderColorOf")
    fun getBorderColor(): Color = getShapes().outline

    @Composable
    fun labelTextColor(): Color = getShapes().textSecondary

    @Composable
    fun errorColor(): Color = getShapes().error

    @Composable
    @JvmName("errorColorOf")
    fun getErrorColor(): Color = getShapes().error

    @Composable
    fun divider(): Color = getShapes().divider

    @Composable
    fun dividerColor(): Color = getShapes().divider

    @Composable
    fun tagBackground(): Color = getShapes().surfaceVariant

    @Composable
    fun tagSelectedBackground(): Color = getShapes().primaryLight

    @Composable
    fun tagSelectedBorder(): Color = getShapes().primary

    @Composable
    fun tagText(): Color = getShapes().textPrimary

    // The faint outline of the mission period label.
    val shadow = Color(0x1A000000)

    // The mission guide's body text, in the last colour of the button gradient.
    val buttonGradientColor3 = yellowAccent

    // The selected tab's label, in the scheme's primary colour, and the other labels.
    @Composable
    fun accent(): Color = getShapes().primary

    @Composable
    fun textPrimary(): Color = getShapes().textPrimary

    // The veil over an ended mission's stamp card, and the card's title text.
    val disableOverlay = Color(0x99FFFFFF)
    val richBlack = gray900
}
