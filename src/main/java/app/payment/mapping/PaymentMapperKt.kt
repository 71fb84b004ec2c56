/*
 * Extension functions that turn payment network models into data-source and card models, copying
 * fields across positionally without changing them.
 */
package app.payment.mapping

import io.cyvenor.tada.rider.network.pay.impl.model.AbaAccountModel
import io.cyvenor.tada.rider.network.pay.impl.model.CardModel
import io.cyvenor.tada.rider.network.pay.impl.model.DefaultPaymentResponse
import payment.datasource.CardDataSourceModel
import payment.datasource.DefaultPaymentDataSourceModel
import app.card.AbaAccountInfo

fun DefaultPaymentResponse.toPaymentMethodInfo() = with(this) {
    DefaultPaymentDataSourceModel(paymentMethod, paymentMethodId)
}

fun AbaAccountModel.toAbaAccountInfo() = with(this) {
    AbaAccountInfo(
        id,
        last3,
        expireIn
    )
}

/**
 * Arguments are passed by position, so their order must match each constructor's parameter order;
 * an empty list maps to an empty list.
 */
fun List<CardModel>.toCardInfoList() = map {
    with(it) {
        CardDataSourceModel(
            id,
            uuid,
            gateway,
            cardBrand,
            issuer,
            fraud,
            cardLast4,
            expYear,
            expMonth,
            default,
            isExpired
        )
    }
}
