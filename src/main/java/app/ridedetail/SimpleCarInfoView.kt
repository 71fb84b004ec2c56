/*
 * Shows a driver's car plate and car profile text in a two-text row, filled in through the
 * RideLayoutHost binding call.
 */
package app.ridedetail

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TwoTextBinding3
import io.cyvenor.tada.rider.data.legacy.app.RideDriverInfo
import io.cyvenor.tada.rider.data.legacy.app.getCarProfile
import io.cyvenor.tada.rider.view.ridedetail.RideLayoutHost

class SimpleCarInfoView : ConstraintLayout, RideLayoutHost {
    constructor(context: Context) : super(context)

    /**
     * Inflated and attached to this view on first access, which is normally the first
     * bindDriverInfo call.
     */
    private val binding: TwoTextBinding3 by lazy {
        TwoTextBinding3.inflate(LayoutInflater.from(context), this, true)
    }

    override fun bindDriverInfo(info: RideDriverInfo?) {
        // A null info or null field shows an empty string in both texts.
        binding.valueText.text = info?.carPlate ?: ""
        binding.nameText.text = info?.getCarProfile(context) ?: ""
    }
}
