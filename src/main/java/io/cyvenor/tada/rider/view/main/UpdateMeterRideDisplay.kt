/*
 * Copies the meter ride's distance and enp into the display state as formatted strings.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import xp.MeterDisplayState
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

internal class UpdateMeterRideDisplay(
    private val meterDisplayState: MutableStateFlow<MeterDisplayState>,
    private val meterRide: FireBaseRide.MeterRideState
) {

    suspend operator fun invoke() {
        // update reapplies the copy if another writer changed the state meanwhile, so all other
        // fields keep their latest values.
        meterDisplayState.update {
            // Locale.US fixes the separators, so d = 1234.5 gives "1,234.50" and 0.3 gives "0.30";
            // enp 12.5 rounds up to "13".
            it.copy(
                distance = DecimalFormat("###,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(
                    meterRide.d
                ),
                enp = meterRide.enp.roundToInt().toString()
            )
        }
    }
}
