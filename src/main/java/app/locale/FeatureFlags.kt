package app.locale

import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Number formatting shared by the price formatter.
 */
object FeatureFlags {
    /**
     * Prices use "," for grouping and "." for decimals whatever the device language, so the
     * grouped patterns read the same everywhere.
     */
    @JvmStatic
    fun decimalSymbols(): DecimalFormatSymbols = DecimalFormatSymbols(Locale.US)
}
