package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.ui.theme.StyleGuideColors

/** The scheme under the name the saved-place tiles read their caption colour by. */
val buttonColors: Shapes
    @Composable
    get() = getShapes()

/** The regular-weight style of [typo]. */
@Composable
fun style(typo: TextSpec): TextStyle = rememberTextStyle(typo)

/** The 12-size caption role. */
val Typography.b3s12b19l: TextSpec get() = paragraph4

/** The body role of the all-products sheet's title. */
val Typography.body1Semi: TextSpec get() = body

/** The 12-size caption role of the all-products sheet. */
val Typography.caption1: TextSpec get() = caption

/** Background and text colours of the scheme under the style-guide palette. */
val StyleGuideColors.background: Color
    @Composable
    get() = getShapes().background

val StyleGuideColors.textPrimary: Color
    @Composable
    get() = getShapes().textPrimary
