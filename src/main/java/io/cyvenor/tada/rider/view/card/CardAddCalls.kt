package io.cyvenor.tada.rider.view.card

import android.content.Context
import app.analytics.AnalyticsTracker
import app.dialog2.CardConfirmDialog
import app.dialog2.ConfirmationDialog2
import app.util.toLatinDigits
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingParam
import io.cyvenor.tada.rider.model.region.CardGateway
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText

// The forms in which CardAddActivity calls these; each hands on to the one that exists.

/** Sets the field's text; null clears it. */
internal fun MvlLabelEditText.setText(value: CharSequence?) {
    text = value?.toString().orEmpty()
}

internal fun toLatinDigits(text: String): String = text.toLatinDigits()

/** The UnionPay binding request: cvv is sent as cvn2, the expiry as expYear and expMonth. */
internal fun CardBindingParam(
    cardNumber: String,
    cvv: String,
    expiryYear: String?,
    expiryMonth: String?,
    type: String?
) = CardBindingParam(cardNumber = cardNumber, cvn2 = cvv, expYear = expiryYear, expMonth = expiryMonth, type = type)

internal fun ConfirmationDialog2(
    context: Context,
    title: String?,
    message: String?,
    cancelListener: () -> Unit = {},
    confirmListener: () -> Unit = {},
    onlyOk: Boolean = false
) = ConfirmationDialog2(
    activityOrContext = context,
    title = title,
    message = message,
    cancelListener = cancelListener,
    confirmListener = confirmListener,
    onlyOk = onlyOk
)

internal fun CardConfirmDialog(context: Context, gateway: CardGateway) =
    CardConfirmDialog(activityOrContext = context, cardGateway = gateway)

/** The add-card outcome, as AddCardViewModel records it. */
internal fun AnalyticsTracker.logAddCardResult(success: Boolean) = trackPaymentInfoAdded(success)
