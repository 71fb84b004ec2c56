/*
 * Lists the payment methods, each with its wire string and whether it is a QR payment. Strings map
 * back to constants without regard to case, and CASH is the fallback. Corporate checks go through
 * a fixed two-member group.
 */
package io.cyvenor.tada.rider.model

import androidx.annotation.Keep
import java.util.Locale

/**
 * Keeps the enum and its constants from being removed or renamed by code shrinking.
 */
@Keep
enum class PaymentMethods(val value: String, val qrPay: Boolean) {
    CREDITCARD("creditcard", qrPay = false),
    TADAPAY("tadapay", qrPay = false),
    CASH("cash", qrPay = false),
    ALIPAY("alipay", qrPay = false),
    PIPAY("pipay", qrPay = false),
    PAO("pao", qrPay = true),
    CMCB("cmcb", qrPay = true),
    ALIPAY_POST("alipay_p", qrPay = true),
    PIPAY_POST("pipay_p", qrPay = true),
    MOMOPAY_POST("momo_p", qrPay = true),
    CORPORATE("corporate", qrPay = false),
    WINGPAY("wing", qrPay = true),
    NETSQR("netsqr", qrPay = true),
    OCBC_PAO("ocbc_pao", qrPay = true),
    ABA_PAY("aba_aof", qrPay = false),
    CORPORATE_CARD("corporate_card", qrPay = false),
    ;

    /**
     * The English locale keeps case mapping stable on devices with other locales, for example
     * "alipay_p" becomes "ALIPAY_P".
     */
    internal val valueAsUpperCase: String = value.uppercase(Locale.ENGLISH)

    companion object {
        // Keys are the value strings, which are all lowercase.
        private val map = values().associateBy(PaymentMethods::value)

        // Lowercases the input so that "ALIPAY" finds ALIPAY. A null or unknown string, such as
        // "visa", returns CASH.
        fun fromValue(value: String?): PaymentMethods =
            map[value?.lowercase(Locale.ENGLISH)] ?: CASH

        // Builds a new list on each call.
        fun getCorpGroup(): List<PaymentMethods> = listOf(CORPORATE, CORPORATE_CARD)
    }
}

fun PaymentMethods.isNotCorporate(): Boolean = !isCorporate()

/**
 * True only for CORPORATE and CORPORATE_CARD.
 */
fun PaymentMethods.isCorporate(): Boolean = PaymentMethods.getCorpGroup().contains(this)
