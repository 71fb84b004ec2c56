/*
 * Writes the meter's fare and duration into rideInfoState by reading the current value, building a
 * copy, and retrying the compare-and-set until no concurrent write slipped in between.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.view.main.MapViewModel as RideMainViewModel
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

class FareFormatUpdate(
   private val viewModel: RideMainViewModel,
   private val state: FireBaseRide.MeterRideState
) {

   suspend operator fun invoke() {
      // retry until the compare-and-set on the ride info state succeeds
      while (true) {
         val old = viewModel.rideInfoState.value
         val new = old.copy(
            fare = DecimalFormat(
               "###,##0.00",
               DecimalFormatSymbols.getInstance(Locale.US)
            ).format(state.d),
            duration = state.enp.roundToInt().toString()
         )
         if (viewModel.rideInfoState.compareAndSet(old, new)) break
      }
   }
}
