/*
 * Exposes a companion factory that builds a VoucherCardMapper from the PriceFormatter it is given.
 */
package pricing

import app.pricing.PriceFormatter
import app.sort.VoucherCardMapper

public abstract class PricingFactories {
    public companion object PricingFactory {
        public fun createCalculator(priceFormatter: PriceFormatter): VoucherCardMapper {
            return VoucherCardMapper(priceFormatter)
        }
    }
}
