package app.resource

import io.cyvenor.tada.rider.R

/**
 * String resource ids read through ResourceHelper.
 */
object StringResources {
    /** The language code each translation names (R.string.locale): the language-coded fallback value. */
    val fallbackText: Int = R.string.locale

    // Payment method labels.
    val abaPay: Int = R.string.aba_pay
    val alipay: Int = R.string.alipay
    val cash: Int = R.string.cash
    val cmcb: Int = R.string.cmcb
    val corporate: Int = R.string.corporate
    val corporateBusiness: Int = R.string.corporate_business
    val creditCard: Int = R.string.credit_card
    val momoPay: Int = R.string.momo_pay
    val pao: Int = R.string.pao
    val ocbcPao: Int = R.string.ocbc_pao
    val piPay: Int = R.string.pi_pay
    val tadaPay: Int = R.string.tada_pay
    val wingPay: Int = R.string.wing_pay

    // No-connection screen (NoWifiScreen).
    val noWifiTitle: Int = R.string.no_wifi_title
    val noWifiMessage: Int = R.string.no_wifi_message
    val retry: Int = R.string.retry
}
