/*
 * Draws the like button and the sliding card that holds it. FavoriteInfoCard wraps
 * FavoriteCardContent in an animated, shadowed card, and that content places FavoriteButton at its
 * end. isFavorite and onClickAction pass down to the button unchanged.
 */
package app.codeentry

import app.ui.modifier.dropShadow
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.R
import io.cyvenor.tada.common.base.Actions
import app.button.ButtonVariants
import app.button.Corner
import app.button.TextLabel as IconSlot
import app.codeentry.VoucherEvent as UiEvent
import app.theme.AppTheme

/**
 * 좋아요 버튼. 아직 좋아요 상태가 아니면 시작 아이콘을 보여 준다.
 */
@Composable
fun FavoriteButton(
    isFavorite: Boolean,
    onClickAction: Actions = Actions,
) {
    // The heart icon shows only before the item is liked. Once isFavorite is true the slot is
    // null, so the button shows its text alone, in bold.
    val heartIconSlot = if (isFavorite) {
        null
    } else {
        IconSlot(
            painter = painterResource(R.drawable.like_button_icon),
            tint = AppTheme.colors.iconTint,
        )
    }

    // Every click sends the same UiEvent.Refresh through onClickAction, liked or not, so the event
    // itself carries no like or unlike choice.
    ButtonVariants.TextButton(
        text = stringResource(R.string.like),
        shape = Corner.Circle,
        isBoldText = isFavorite,
        startIcon = heartIconSlot,
        onClick = { onClickAction(UiEvent.Refresh) },
    )
}

/**
 * 좋아요 안내 카드. 아래에서 밀려 올라오며 나타나고 아래로 밀려 내려가며 사라진다.
 */
@Composable
fun FavoriteInfoCard(
    modifier: Modifier = Modifier,
    visible: Boolean,
    isFavorite: Boolean,
    onClickAction: Actions = Actions,
) {
    // Both lambdas return the card's full height. The card therefore enters from one full height
    // below its place and leaves by moving the same distance down. The caller's modifier goes to
    // this animation wrapper, not to the Card.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
    ) {
        // Two stacked shadows: a wide one at alpha 36 of 255 (about 14%) with 4dp spread and 16dp
        // blur, and a tight one at alpha 31 (about 12%) with 4dp blur.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .dropShadow(
                    color = Color(0, 0, 0, 36),
                    spread = 4.dp,
                    blurRadius = 16.dp,
                )
                .dropShadow(
                    color = Color(0, 0, 0, 31),
                    blurRadius = 4.dp,
                ),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground),
        ) {
            FavoriteCardContent(
                isFavorite = isFavorite,
                onClickAction = onClickAction,
            )
        }
    }
}
