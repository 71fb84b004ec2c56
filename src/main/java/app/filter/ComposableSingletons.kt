/*
 * Holds the two shared label lambdas that the date picker dialog passes as TextButton content.
 * Each one draws a string resource in the theme's primary text colour and large label style.
 */
package app.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.R
import app.theme.colors
import app.theme.toTextStyle
import app.theme.typography

/**
 * The fields are var, so assigning one changes the label in every dialog composed after that.
 */
object ComposableSingletons {
    // 날짜 선택 다이얼로그 확인 버튼 라벨
    var lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.confirm),
            color = colors().textPrimary,
            style = typography().labelLarge.toTextStyle()
        )
    }

    // 날짜 선택 다이얼로그 취소 버튼 라벨
    var lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            color = colors().textPrimary,
            style = typography().labelLarge.toTextStyle()
        )
    }
}
