package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.theme.TextSpec
import app.theme.rememberMediumTextStyle
import app.theme.rememberTextStyle

/** The regular-weight style of a 16 sp text spec. */
val TextSpec.textRegular16: TextStyle
    @Composable
    get() = rememberTextStyle(this)

/** The medium-weight style of a 16 sp text spec. */
val TextSpec.textMedium16: TextStyle
    @Composable
    get() = rememberMediumTextStyle(this)
