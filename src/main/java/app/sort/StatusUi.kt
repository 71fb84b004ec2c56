/*
 * Renders one voucher item as a bordered, full-width button whose colors, status card and status
 * message all follow from item.status. ItemButton picks its colors by whether the status is Empty,
 * builds its texts through statusText and labelOf, and places StatusCard and a "new" badge beside
 * the title column. The private when-mappers turn each Status and ItemAction subtype into a color,
 * a string, or an icon or label resource id. Strings with format arguments are resolved through
 * the Android Context that LocalContext supplies.
 */
package app.sort

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resource.StatusIcons
import app.resource.StringResources
import app.theme.StatusCardBackground
import app.theme.ThemeColors
import app.theme.bold
import app.theme.medium
import app.theme.regular

/**
 * Botão de um item: título, descrição, card de status, código e mensagem de status.
 */
@Composable
fun ItemButton(
    modifier: Modifier = Modifier,
    item: VoucherCardUiModel,
    onClicked: () -> Unit
) {
    // Context is captured because statusText and labelOf are plain functions, not composables, so
    // they cannot call stringResource.
    val context = LocalContext.current
    // An Empty status switches the card, title, subtitle and code text to the highlight color set;
    // every other status uses the plain surface colors.
    val cardColor = if (item.status is Status.Empty) {
        ThemeColors.colors.surfaceHighlight
    } else {
        ThemeColors.colors.surface
    }
    // The label and the code are joined by one space, so a label resolving to "Code" with
    // voucherCode "X1" gives "Code X1".
    val primaryText = "${stringResource(StringResources.codeLabel)} ${item.voucherCode}"
    val primaryTextColor = if (item.status is Status.Empty) {
        ThemeColors.colors.onSurfaceHighlight
    } else {
        ThemeColors.colors.onSurface
    }
    val subtitleColor = if (item.status is Status.Empty) {
        ThemeColors.colors.onSurfaceHighlightVariant
    } else {
        ThemeColors.colors.onSurface
    }
    val buttonTextColor = if (item.status is Status.Empty) {
        ThemeColors.colors.onSurfaceHighlight
    } else {
        ThemeColors.colors.onSurface
    }
    val statusMessage = statusText(item.status, context)
    val statusMessageColor = statusColor(item.status)

    val strokeColor = ThemeColors.colors.outline
    Button(
        onClick = onClicked,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = cardColor),
        border = BorderStroke(1.dp, strokeColor),
        contentPadding = PaddingValues(16.dp)
    ) {
        Column {
            Box {
                Row {
                    // The weight makes this column take only the width left after StatusCard and
                    // the badge are measured, so long titles wrap to two lines and then ellipsize
                    // instead of pushing the card out of the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = item.title,
                            color = primaryTextColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = regular(ThemeColors.typography.body)
                        )
                        Text(
                            text = labelOf(item.desc, context),
                            color = subtitleColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = regular(ThemeColors.typography.caption)
                        )
                    }
                    // StatusCard adds its own 8dp spacer and card straight into this Row, since it
                    // has no layout wrapper of its own; for an Empty status it adds nothing, not
                    // even the spacer.
                    StatusCard(item.status)
                    // EnterTransition.None makes the badge appear at once; only its exit keeps
                    // AnimatedVisibility's default transition.
                    AnimatedVisibility(
                        visible = item.isNew,
                        enter = EnterTransition.None
                    ) {
                        Text(
                            text = stringResource(StringResources.newBadge),
                            color = ThemeColors.colors.textSecondary,
                            style = medium(ThemeColors.typography.caption)
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = primaryText,
                color = buttonTextColor,
                style = bold(ThemeColors.typography.title)
            )
            Spacer(modifier = Modifier.height(8.dp))
            HorizontalDivider(
                thickness = 1.dp,
                color = ThemeColors.colors.outline
            )
            Spacer(modifier = Modifier.height(12.dp))

            // Text and color come from the same status, so both mappers must agree on which
            // subtype is shown.
            Text(
                text = statusMessage,
                color = statusMessageColor,
                style = regular(ThemeColors.typography.body)
            )
        }
    }
}

/**
 * Card de status com ícone e rótulo; nada é exibido quando o status não tem ícone ou rótulo.
 */
@Composable
fun StatusCard(status: Status) {
    // Both ids must be non-null for anything to be drawn; an early return on either skips the
    // spacer and the card, which is the case for Empty.
    val statusIconId = statusIconId(status) ?: return
    val statusLabelId = statusLabelId(status) ?: return

    Spacer(modifier = Modifier.width(8.dp))
    Card(
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = StatusCardBackground),
        border = BorderStroke(1.dp, ThemeColors.colors.outlineVariant)
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = 6.dp,
                vertical = 4.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(statusIconId),
                contentDescription = "status icon",
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(2.dp))
            Text(
                text = stringResource(statusLabelId),
                color = ThemeColors.colors.textSecondary,
                style = medium(ThemeColors.typography.body)
            )
        }
    }
}

/**
 * Label aplicado no botão, dado um [ItemAction].
 */
fun labelOf(action: ItemAction, context: Context): String {
    // Public entry point for the button subtitle; the per-action wording lives in describeAction.
    return describeAction(action, context)
}

/**
 * The when has no else branch, so adding a Status subtype stops compilation until this and the
 * other three Status mappers handle it.
 */
@Composable
private fun statusColor(status: Status): Color {
    return when (status) {
        is Status.Empty -> ThemeColors.colors.highlight
        is Status.LoadingState -> ThemeColors.colors.textSecondary
        is Status.Error -> ThemeColors.colors.error
    }
}

/**
 * Each branch formats status.value into its resource; LoadingState uses its own pending template,
 * while Empty and Error share the same detail template.
 */
private fun statusText(status: Status, context: Context): String {
    return when (status) {
        is Status.Empty -> context.getString(StringResources.statusDetail, status.value)
        is Status.LoadingState -> context.getString(StringResources.pendingDetail, status.value)
        is Status.Error -> context.getString(StringResources.statusDetail, status.value)
    }
}

/**
 * Returning null here hides the status card for that subtype, as StatusCard returns early.
 */
private fun statusIconId(status: Status): Int? {
    return when (status) {
        is Status.Empty -> null
        is Status.LoadingState -> StatusIcons.pendingIcon
        is Status.Error -> StatusIcons.errorIcon
    }
}

/**
 * A non-null label alone is not enough: the card appears only for subtypes that also have a
 * non-null icon id.
 */
private fun statusLabelId(status: Status): Int? {
    return when (status) {
        is Status.Empty -> null
        is Status.LoadingState -> StringResources.pendingLabel
        is Status.Error -> StringResources.errorLabel
    }
}

/**
 * Copy puts the raw value first, then a space and the localized suffix; Open passes its value as a
 * format argument; None, being an object, needs no is-check and uses a fixed label.
 */
private fun describeAction(action: ItemAction, context: Context): String {
    return when (action) {
        is ItemAction.Copy -> "${action.value} ${context.getString(StringResources.copySuffix)}"
        ItemAction.None -> context.getString(StringResources.noActionLabel)
        is ItemAction.Open -> context.getString(StringResources.openLabel, action.value)
    }
}
