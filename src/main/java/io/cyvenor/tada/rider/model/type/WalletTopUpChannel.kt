/*
 * Lists the wallet top-up channels, each with a label string resource and the currency used for
 * top-ups, and resolves a channel by its name.
 */
package io.cyvenor.tada.rider.model.type

import io.cyvenor.tada.R
import java.util.Locale
import app.locale.Currency2

enum class WalletTopUpChannel(val resId: Int, val topUpCurrency: Currency2) {
    WING(R.string.wallet_channel_wing, Currency2.KHR),
    PIPAY(R.string.payment_pipay, Currency2.USD),
    ABAPAY(R.string.wallet_channel_aba_pay, Currency2.USD),
    CARDS(R.string.wallet_channel_card, Currency2.USD),
    SHINHAN(R.string.wallet_channel_shinhan, Currency2.USD);

    companion object {
        fun fromName(name: String?): WalletTopUpChannel? {
            // Uppercasing with the root locale makes "abapay" match ABAPAY whatever the device
            // language.
            return map[name?.uppercase(Locale.ROOT)]
        }

        private val map = values().associateBy { it.name }
    }
}
