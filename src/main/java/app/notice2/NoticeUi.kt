/*
 * Renders a notice as a tappable rounded card: a header row with a type label, a dot indicator and
 * a date-time string, followed by the body text. NoticeBanner builds the card and hands the label
 * to NoticeIcon, which maps each notice type to a string resource and a colour. Press state flows
 * from one shared interaction source into the background colour, and taps go straight to the
 * caller's onClick.
 */
package app.notice2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.components.Indicator
import app.notice.NoticeState.NoticeUiModel.Type as NoticeType
import app.resources.R
import app.theme.customColor
import app.theme.customTypography
import app.theme.medium
import app.theme.regular
import app.theme.semiBold

@Composable
fun NoticeBanner(
    modifier: Modifier = Modifier,
    noticeType: NoticeType,
    noticeIsEnabled: Boolean,
    dateTime: String,
    text: String,
    onClick: () -> Unit,
) {
    // remember keeps the same interaction source across recompositions, so the pressed state
    // collected below and the clickable modifier observe the same presses.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The background switches to a dedicated colour while the banner is pressed
    val backgroundColor = if (isPressed) {
        colorResource(R.color.notice_pressed_background)
    } else {
        customColor.noticeBackgroundColor
    }

    // Modifier order matters here. The background is drawn before clickable and border, and
    // padding comes last, so the 16dp inset applies only to the content inside the outline. Fill
    // and border share a 12dp radius so their edges line up. indication = null removes the default
    // ripple, which leaves the background swap as the only press feedback.
    Column(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = { onClick() }
            )
            .border(
                width = 1.dp,
                color = customColor.borderColor,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(16.dp)
    ) {
        Row {
            NoticeIcon(
                noticeType = noticeType
            )

            // The negative offset shifts the dot 8dp up and 8dp left, so it sits over the label's
            // top-right corner; noticeIsEnabled is passed through as isRead.
            Indicator.RoundDot(
                modifier = Modifier
                    .offset(x = (-8).dp, y = (-8).dp)
                    .align(Alignment.Top),
                isRead = noticeIsEnabled
            )

            // The weighted spacer takes all leftover row width, which pushes the date-time text to
            // the end edge.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = dateTime,
                color = customColor.deleteColor,
                textAlign = TextAlign.End,
                style = customTypography.body.semiBold,
            )
        }

        Text(
            modifier = Modifier.padding(top = 6.dp),
            text = text,
            color = customColor.textColor,
            style = customTypography.label.medium
        )
    }
}

@Composable
fun NoticeIcon(
    modifier: Modifier = Modifier,
    noticeType: NoticeType,
) {
    // Both when expressions cover all four types with no else branch. Actionable and PushMessage
    // share the same label and the same colour, so on screen they look identical.
    val text = when (noticeType) {
        NoticeType.Actionable -> stringResource(R.string.txt_notice_reminder)
        NoticeType.Announcement -> stringResource(R.string.txt_announcement)
        NoticeType.PushMessage -> stringResource(R.string.txt_notice_reminder)
        NoticeType.Tutorial -> stringResource(R.string.txt_tutorial)
    }
    val color = when (noticeType) {
        NoticeType.Actionable -> customColor.deleteColor
        NoticeType.Announcement -> customColor.importantNoticeColor
        NoticeType.PushMessage -> customColor.deleteColor
        NoticeType.Tutorial -> customColor.successColor
    }
    Text(
        modifier = modifier,
        text = text,
        color = color,
        style = customTypography.body.regular
    )
}
