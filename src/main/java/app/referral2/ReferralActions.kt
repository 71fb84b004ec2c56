/*
 * Turns referral screen events into UI actions: a confirm dialog for each submit result, opening a
 * URL, launching the referral notice screen and sharing a pairing URL. Each handler does nothing
 * when its flag or value is missing; otherwise it acts and then calls onEventConsumed so the
 * caller can clear the event.
 */
package app.referral2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui2.ConfirmDialog
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.referral.ShareReferralNoticeActivity
import logging.Logger

@Composable
fun RenderItem(
    item: SubmitResult?,
    onPairLinkButtonClicked: (url: String) -> Unit,
    onEventConsumed: () -> Unit
) {
    // A null result draws no dialog, so the dialog disappears once the caller clears the event.
    item ?: return
    val (desc, confirm) = item.descRes to item.confirmRes
    when (item) {
        is SubmitResult.Success -> {
            ConfirmDialog(
                text = stringResource(desc),
                positiveButtonText = stringResource(confirm),
                onPositiveButtonClicked = onEventConsumed
            )
        }

        is SubmitResult.Error -> {
            ConfirmDialog(
                text = stringResource(desc),
                positiveButtonText = stringResource(confirm),
                onPositiveButtonClicked = onEventConsumed
            )
        }

        is SubmitResult.Failure -> {
            // Only a Failure's button does more than dismiss: it passes the pairing URL to the
            // caller before consuming the event.
            ConfirmDialog(
                text = stringResource(desc),
                positiveButtonText = stringResource(confirm),
                onPositiveButtonClicked = {
                    onPairLinkButtonClicked(item.pairingUrl)
                    onEventConsumed()
                }
            )
        }
    }
}


fun openLink(
    context: Context,
    shouldOpen: Boolean,
    url: String?,
    onEventConsumed: () -> Unit
) {
    // Returning early skips onEventConsumed, so the event stays pending.
    if (!shouldOpen || url == null) return

    // If no activity can start, for example when no app handles the URL, the exception is only
    // logged and the event is still consumed.
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        Logger.d(e)
    }

    onEventConsumed()
}

fun showReferralNotice(
    context: Context,
    shouldShow: Boolean,
    onEventConsumed: () -> Unit
) {
    if (!shouldShow) return

    context.startActivity(ShareReferralNoticeActivity.createIntent(context))
    onEventConsumed()
}

fun sharePairingUrlIfNotNull(
    context: Context,
    url: String?,
    onEventConsumed: () -> Unit
) {
    // A null URL returns without consuming the event.
    url ?: return
    sharePairingUrl(context, url)
    onEventConsumed()
}

fun sharePairingUrl(
    context: Context,
    pairingUrl: String
) {
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, pairingUrl)
        type = "text/plain"
    }

    // The chooser, titled with the share string, lets the user pick which app receives the
    // plain-text URL.
    val shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.share))
    context.startActivity(shareIntent)
}
