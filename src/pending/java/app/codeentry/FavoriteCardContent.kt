/*
 * Lays out the card body as one row: the heart image, a column holding the title and description,
 * then the like button. isFavorite and onClickAction are used here only to pass them on to
 * FavoriteButton.
 */
package app.codeentry

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.R
import io.cyvenor.tada.common.base.Actions
import app.theme.AppTheme
import app.theme.toMediumTextStyle
import app.theme.toTextStyle

/**
 * 카드 콘텐츠 (타이틀 + 본문).
 */
@Composable
internal fun FavoriteCardContent(
    isFavorite: Boolean,
    onClickAction: Actions,
) {
    // Padding is 12dp at the sides and 11dp at top and bottom. Vertical centering keeps the image
    // and the button level with the middle of the two text lines.
    Row(
        modifier = Modifier
            .padding(
                horizontal = 12.dp,
                vertical = 11.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.heart_icon),
            contentDescription = "heart icon",
        )

        Spacer(modifier = Modifier.width(12.dp))

        // Weight 1f gives the text column all the width left after the image, the two 12dp spacers
        // and the button. Long text then wraps inside the column instead of pushing the button out
        // of the row.
        Column(modifier = Modifier.weight(weight = 1f)) {
            Text(
                text = stringResource(R.string.like_info),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.title.toTextStyle()
            )

            Spacer(modifier = Modifier.height(2.dp))

            Text(
                text = stringResource(R.string.like_info_description),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body.toMediumTextStyle(),
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        FavoriteButton(
            isFavorite = isFavorite,
            onClickAction = onClickAction,
        )
    }
}
