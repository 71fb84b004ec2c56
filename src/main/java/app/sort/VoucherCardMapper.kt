/*
 * Converts a Voucher into the card model, building the discount text, a status carrying a
 * formatted date, and a flag for showing the new badge. Dates are parsed, shifted into the given
 * time zone and formatted with one fixed pattern, and any parse failure gives an empty string. The
 * new badge depends on the status, so the status is built before the model is made.
 */
package app.sort

import currency.Currency
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.pricing.PriceFormatter
import app.voucher.model.DiscountType2
import app.voucher.model.Voucher
import app.voucher.model.VoucherStatus
import java.text.DecimalFormat

class VoucherCardMapper(
    private val priceFormatter: PriceFormatter
) {

    /**
     * A null voucherCode becomes an empty string, and isNew reuses the status built just above.
     */
    fun map(input: Voucher, timeZone: DateTimeZone): VoucherCardUiModel {
        val title = input.title
        val desc = buildDesc(input)
        val status = buildStatus(input, timeZone)
        return VoucherCardUiModel(
            title = title,
            desc = desc,
            status = status,
            code = input.code,
            voucherCode = input.voucherCode.orEmpty(),
            isNew = input.isNewVoucher.shouldShowNew(status = status)
        )
    }

    // Used vouchers show when they were used, all others when they expire.
    private fun formatExpiry(input: Voucher, timeZone: DateTimeZone): String =
        try {
            (if (input.status == VoucherStatus.USED) input.couponUsedAt else input.validUntil)
                .let(DateTime::parse)
                .withZone(timeZone)
                .toString(WEB_VOUCHER_EXPIRY_DATE_FORMAT)
        } catch (e: Exception) {
            ""
        }

    /**
     * The badge is shown only when the voucher's flag is true and the status is Default, which
     * covers READY, USING and a null status, so expired or used vouchers never show as new.
     */
    private fun Boolean.shouldShowNew(status: Status) =
        status is Status.Default && this

    private fun buildStatus(input: Voucher, timeZone: DateTimeZone) =
        when (input.status) {
            VoucherStatus.EXPIRED -> Status.Warning(
                desc = formatExpiry(input, timeZone)
            )

            VoucherStatus.USING,
            VoucherStatus.READY -> Status.Default(
                desc = formatExpiry(input, timeZone)
            )

            VoucherStatus.USED -> Status.Loading(
                desc = formatExpiry(input, timeZone)
            )

            null -> Status.Default(
                desc = formatExpiry(input, timeZone)
            )
        }

    private fun buildDesc(input: Voucher): ItemAction {
        // The currency comes from the voucher's symbol and is used only by the fixed-amount and
        // target branches.
        val currency = Currency.currency(
            symbol = input.currency
        )
        return when (input.discountType) {
            // RATE treats the amount as a fraction, and any value of 1.0 or more yields no action.
            // For example, 0.2 times 100 gives "20%", because the ## pattern drops trailing zeros.
            DiscountType2.RATE -> (input.amount.takeUnless { value -> value >= 1.0 })?.let { value ->
                val rate = "${DecimalFormat("##.##").format(value * 100)}%"
                ItemAction.Text(
                    text = rate
                )
            } ?: ItemAction.None

            DiscountType2.FIXED_AMOUNT -> ItemAction.Text(
                text = with(priceFormatter) {
                    input.amount.text(
                        currency = currency
                    )
                }.toString()
            )

            // Uses the same formatting as FIXED_AMOUNT but wraps the result in ItemAction.Price
            // instead of Text.
            DiscountType2.TARGET -> ItemAction.Price(
                price = with(priceFormatter) {
                    input.amount.text(
                        currency = currency
                    )
                }.toString()
            )
        }
    }

    companion object {
        /**
         * Day-first date followed by a 24-hour time, rendered in the zone passed to map.
         */
        private const val WEB_VOUCHER_EXPIRY_DATE_FORMAT = "dd-MM-yyyy HH:mm"
    }
}
