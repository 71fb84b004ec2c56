package io.cyvenor.tada.rider.view.main.settime

import android.content.Context
import android.graphics.Typeface
import android.widget.EditText
import android.widget.NumberPicker
import io.cyvenor.tada.rider.view.BaseActivity
import io.cyvenor.tada.rider.view.booking.settime.SetTimeViewModel
import org.joda.time.DateTime

// What SetTimeActivity reads under other names than the classes give them.

/** The chosen reservation time, as the view model gives it. */
internal val SetTimeViewModel.selectedTime: DateTime?
    get() = getSelectedTime()

/** The chosen payment method, as the view model gives it. */
internal val SetTimeViewModel.paymentMethod
    get() = getPaymentMethod()

/** The screen as the context dialogs and resources are taken from. */
internal val BaseActivity.activityContext: Context
    get() = this

/** Sets the typeface of the picker's shown values (the text field it draws them in). */
internal fun NumberPicker.setContentTextTypeface(typeface: Typeface) {
    for (i in 0 until childCount) {
        (getChildAt(i) as? EditText)?.typeface = typeface
    }
}

// The payment method screen answers with the data layer's model; the set-time view model keeps
// the order screen's form of the same method.
internal fun SetTimeViewModel.setPaymentMethod(model: io.cyvenor.tada.rider.data.payment.PaymentMethodModel) =
    setPaymentMethod(model.toOrderPaymentMethod())

internal fun SetTimeViewModel.submitPayment(model: io.cyvenor.tada.rider.data.payment.PaymentMethodModel) =
    submitPayment(model.toOrderPaymentMethod())

private fun io.cyvenor.tada.rider.data.payment.PaymentMethodModel.toOrderPaymentMethod(): io.cyvenor.tada.rider.view.order.PaymentMethod =
    when (this) {
        is io.cyvenor.tada.rider.data.payment.PaymentMethodModel.Card -> io.cyvenor.tada.rider.view.order.PaymentMethod.Card(
            com.prisania.easiway.ewsharedlibrary.Models.CardModel(
                id = card.id,
                uuid = card.uuid,
                gateway = card.gateway,
                _cardBrand = card._cardBrand,
                issuer = card.issuer,
                cardLast4 = card.cardLast4,
                expYear = card.expYear,
                expMonth = card.expMonth,
                default = card.default,
                isExpired = card.isExpired,
            )
        )
        is io.cyvenor.tada.rider.data.payment.PaymentMethodModel.AbaPay -> io.cyvenor.tada.rider.view.order.PaymentMethod.AbaPay(
            io.cyvenor.tada.rider.model.AbaAccountModel(abaAccount.id, abaAccount.last3, abaAccount.expireIn)
        )
        is io.cyvenor.tada.rider.data.payment.PaymentMethodModel.TadaWallet -> io.cyvenor.tada.rider.view.order.PaymentMethod.TadaWallet()
        is io.cyvenor.tada.rider.data.payment.PaymentMethodModel.Others -> io.cyvenor.tada.rider.view.order.PaymentMethod.Others(
            io.cyvenor.tada.rider.model.PaymentMethods.fromValue(paymentMethod.code)
        )
    }
