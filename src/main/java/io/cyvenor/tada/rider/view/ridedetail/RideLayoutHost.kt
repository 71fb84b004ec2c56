package io.cyvenor.tada.rider.view.ridedetail

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.ridedetail.SimpleCarInfoView
import app.ridedetail.TaxiDriverInfoView
import io.cyvenor.tada.rider.data.legacy.app.RideDriverInfo
import io.cyvenor.tada.rider.model.region.Region

interface RideLayoutHost {

    fun bindDriverInfo(driverInfo: RideDriverInfo?)

    // The ride detail hands the driver's archived rate to its header; the car and taxi
    // headers have no rate view, so by default it is not shown.
    fun setDriverRate(rate: Float) {}

    companion object LayoutFactory {

        // Singapore and Thailand get the taxi driver layout. Every other region, and a null
        // region, gets the simple car layout. The when is exhaustive, so a new Region value must
        // be placed here.
        fun createLayout(context: Context, region: Region?): ConstraintLayout {
            return when (region) {
                Region.SINGAPORE,
                Region.THAILAND -> TaxiDriverInfoView(context)
                Region.ETHIOPIA,
                Region.HONGKONG,
                Region.CAMBODIA,
                Region.VIETNAM,
                null -> SimpleCarInfoView(context)
            }
        }
    }
}
