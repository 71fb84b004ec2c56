package io.cyvenor.tada.rider.model.type

import io.cyvenor.tada.R
import java.util.Locale
import currency.Currency

/**
 * Each channel pairs a display string with its top-up currency; only WING tops up in KHR.
 */
enum class WalletTopUpChannel(val resId: Int, val topUpCurrency: Currency) {
    WING(R.string.wallet_channel_wing, Currency.KHR),
    PIPAY(R.string.payment_pipay, Currency.USD),
    ABAPAY(R.string.wallet_channel_aba_pay, Currency.USD),
    CARDS(R.string.wallet_channel_card, Currency.USD),
    SHINHAN(R.string.wallet_channel_shinhan, Currency.USD);

    companion object {
        /**
         * Null or unrecognised names return null.
         */
        fun fromName(name: String?): WalletTopUpChannel? {
            return map[name?.uppercase(Locale.getDefault())]
        }

        private val map = values().associateBy { it.name }
    }
}
