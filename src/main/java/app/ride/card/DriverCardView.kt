/*
 * Declares the driver card contract, with a factory that picks the card layout by region. Callers
 * create a layout through CardLayoutFactory, then fill it from a ride and an acceptance ratio
 * through bindCard.
 */
package app.ride.card

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.model.region.Region

interface DriverCardView {
    companion object CardLayoutFactory {
        fun createLayout(context: Context, region: Region?): ConstraintLayout {
            // No else branch: a null region falls to the compact card, and each new Region
            // constant needs a branch here before this compiles.
            return when (region) {
                null, Region.CAMBODIA, Region.VIETNAM, Region.ETHIOPIA, Region.HONGKONG -> CompactDriverCardView(
                    context
                )
                Region.SINGAPORE, Region.THAILAND -> DetailedDriverCardView(context)
            }
        }
    }

    data class DriverCardParam(val ride: RideModel, val onAcceptanceClicked: () -> Unit)
    /**
     * acceptanceRatio is a fraction that the cards multiply by 100; null hides the acceptance
     * button.
     */
    data class LegitRateParam(val rate: Float?, val acceptanceRatio: Float?)

    fun bindCard(driverCardParam: DriverCardParam, legitRateParam: LegitRateParam)
}
