package io.cyvenor.tada.rider.view.order

import app.inject.PaymentListAdapter
import app.inject.PaymentMethodUiModel
import app.inject.sortPaymentMethods
import app.pay.usecase.GetPaymentMethodsUseCase
import app.pay.usecase.PaymentMethodListUseCase
import app.pay.usecase.PaymentMethodListUseCase2
import io.cyvenor.tada.rider.data.legacy.app.PaymentListModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel.Companion.getModelId
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import payment3.PaymentMethod2

/*
 * The names under which PaymentOrderViewModel and PaymentMethodActivity read the payment use
 * cases, models and list rows, each joined to the member that holds the value.
 */

/** A list row of the screen, built as the view model builds it. */
internal fun PaymentMethodUiModel(
    label: String,
    paymentMethod: PaymentMethodType,
    tooltipText: String?
): PaymentMethodUiModel = PaymentMethodUiModel(title = label, pm = paymentMethod, tooltipText = tooltipText)

internal val PaymentMethodUiModel.paymentMethod: PaymentMethodType
    get() = pm

internal fun sortPaymentMethods(list: List<PaymentMethodType>): List<PaymentMethodType> =
    list.sortPaymentMethods()

internal val PaymentMethodListUseCase.Result.sortedPaymentMethodTypes: List<PaymentMethodType>
    get() = paymentMethodTypeList

internal val PaymentMethodListUseCase2.Result.sortedPaymentMethodTypes: List<PaymentMethodType>
    get() = paymentMethodTypeList

internal val GetPaymentMethodsUseCase.Result.sortedPaymentMethodTypes: List<PaymentMethodType>
    get() = paymentMethodTypeList

internal fun PaymentMethodType.PaymentMethodConverter.toPaymentMethodModel(
    paymentMethodType: PaymentMethodType
): PaymentMethodModel = toModel(paymentMethodType)

/** The selection handed back to the caller: the model of the chosen row. */
internal fun PaymentMethodType.PaymentMethodConverter.encode(
    paymentMethodType: PaymentMethodType
): PaymentMethodModel = toModel(paymentMethodType)

internal fun PaymentMethodModel.Companion.toPaymentItemUuid(paymentMethod: PaymentMethodModel): String? =
    paymentMethod.getModelId()

internal fun PaymentMethod2.toPaymentMethodStr(): String = code

internal fun PaymentMethod2.PaymentMethodTypeMapper.fromJson(code: String?): PaymentMethod2 = fromCode(code)

internal val PaymentMethodType.Card.maskedNumber: String
    get() = getMaskedNumber()

internal val PaymentMethodType.AbaPay.maskedNumber: String
    get() = getMaskedNumber()

internal val PaymentMethodType.Others.maskedCardLast4: String?
    get() = getMaskedCardLast4()

internal object PaymentLabels {
    fun paymentLabel(paymentMethodType: PaymentMethodType): String = paymentMethodType.paymentLabel()
}

internal fun paymentLabel(paymentMethodType: PaymentMethodType): String = paymentMethodType.paymentLabel()

internal fun PaymentListAdapter.submitItems(list: List<PaymentListModel>) = replaceItems(list)

internal fun PaymentMethodType.detailText(): String? = detailText

internal fun PaymentMethodType.iconRes(): Int = iconRes

/** This percentage as an alpha value, 0 to 255. */
internal fun Int.percentToAlpha(): Int = app.fare.display.percentToAlpha(this)

/** The payment method of this code; a missing or unknown code gives cash. */
internal fun PaymentMethod2.PaymentMethodTypeMapper.mapToEnum(code: String?): PaymentMethod2 = fromCode(code)

/** Whether the product can be offered, in the call form the product screen uses. */
internal fun io.cyvenor.tada.rider.data.legacy.app.ProductModel.isValid(): Boolean = isValid

/** The car type's id as the analytics events take it. */
internal fun el.CarType.typeId(): Int = value
