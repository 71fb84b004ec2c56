/*
 * Turns a PaymentAvailability into a confirm dialog. ShowNotice takes the title resource, title
 * body and body text from the extension functions below, and each of those branches over the four
 * availability cases to pick its strings. A null availability shows nothing, and the confirm
 * button hands the same availability back to the caller.
 */
package app.payment2

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import payment3.PaymentMethod2
import app.ui.region.nameStringResource
import app.ui2.ConfirmDialog
import io.cyvenor.tada.rider.R

@Composable
fun ShowNotice(
    paymentAvailability: PaymentAvailability?,
    onConfirmed: (PaymentAvailability) -> Unit,
) {
    // A null availability means there is no notice, so the composable emits nothing.
    paymentAvailability ?: return
    val context = LocalContext.current

    ConfirmDialog(
        title = context.getString(paymentAvailability.getNoticeTitleResId()),
        titleBody = paymentAvailability.getNoticeTitle(context),
        body = paymentAvailability.getNoticeBody(context),
        positiveButton = {
            onConfirmed(paymentAvailability)
        }
    )
}

/**
 * For a Reminder the headline comes from the payment method's message. For Maintenance, a custom
 * type supplies its own text, while an unspecified type falls back to a generic string.
 */
fun PaymentAvailability.getNoticeTitle(context: Context) = when (this) {
    is PaymentAvailability.Reminder -> paymentMethods.getPaymentTypeMessage(context)
    is PaymentAvailability.Maintenance -> when (type) {
        MaintenanceType.Unspecified -> context.getString(R.string.payment_untypedmaintenance)
        is MaintenanceType.Custom -> type.text
    }
    is PaymentAvailability.GatewayUnavailable -> context.getString(
        R.string.payment_maintenance_message,
        context.getString(region.nameStringResource)
    )
    is PaymentAvailability.UnavailableCard -> context.getString(R.string.corporate_invaliddetail_payment_message)
}

/**
 * Reminder and Maintenance share the scheduled-maintenance body.
 */
fun PaymentAvailability.getNoticeBody(context: Context) = when (this) {
    is PaymentAvailability.Reminder -> context.getString(R.string.payment_scheduledmaintenance_message)
    is PaymentAvailability.Maintenance -> context.getString(R.string.payment_scheduledmaintenance_message)
    is PaymentAvailability.GatewayUnavailable -> context.getString(R.string.entering_pay_maintenance)
    is PaymentAvailability.UnavailableCard -> context.getString(R.string.access_unavailable)
}

/**
 * NETSQR and PAO share one text: the general card reminder, a newline, then their own line.
 * OCBC_PAO builds the same shape with its own line. Unlisted methods get only the general
 * reminder.
 */
fun PaymentMethod2.getPaymentTypeMessage(
    context: Context
) = when (this) {
    PaymentMethod2.ABA_PAY -> context.getString(R.string.payment_unavailablereminder_aba)
    PaymentMethod2.NETSQR,
    PaymentMethod2.PAO -> "${context.getString(R.string.payment_cardunavailablereminder)}\n${context.getString(R.string.payment_cardunavailablereminder_netsqr)}"
    PaymentMethod2.OCBC_PAO -> "${context.getString(R.string.payment_cardunavailablereminder)}\n${context.getString(R.string.payment_cardunavailablereminder_ocbc)}"
    else -> context.getString(R.string.payment_cardunavailablereminder)
}

@StringRes
fun PaymentAvailability.getNoticeTitleResId() = when (this) {
    is PaymentAvailability.Reminder -> when (paymentMethods) {
        // ABA_PAY gets its own alert title, and every other reminder uses the card alert title.
        PaymentMethod2.ABA_PAY -> R.string.paymentselection_abaalert
        else -> R.string.paymentselection_cardalert
    }
    is PaymentAvailability.Maintenance -> R.string.paymentselection_maintenance
    is PaymentAvailability.GatewayUnavailable -> R.string.corporate_unavailablepopup_payment_title
    is PaymentAvailability.UnavailableCard -> R.string.corporate_invaliddetail_payment_title
}
