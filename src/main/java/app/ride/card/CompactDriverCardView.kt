/*
 * Fills the compact driver card: a round profile photo, name, plate, car profile text and an
 * acceptance-rate button. bindCard sets the driver fields first, then shows or hides the button
 * from the acceptance ratio. The card layout is inflated into this view lazily, the first time
 * binding is read, so constructing the view inflates nothing.
 */
package app.ride.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.fare.display.isActivityAlive
import app.fare.display.setOnSafeClickListener
import app.ui.binding.InfoCardBinding
import app.util.getDistanceIconRes
import claim.peer.taxi.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import io.cyvenor.tada.rider.data.legacy.app.getCarProfile
import kotlin.math.roundToInt
import app.ride.card.DriverCardView.DriverCardParam
import app.ride.card.DriverCardView.LegitRateParam

class CompactDriverCardView constructor(context: Context) :
    ConstraintLayout(context), DriverCardView {

    /**
     * attachToRoot is true, so the inflated views become children of this ConstraintLayout; the
     * lazy delegate makes that happen only once.
     */
    private val bindingDelegate: Lazy<InfoCardBinding> = lazy {
        createBinding()
    }

    private val binding: InfoCardBinding
        get() = bindingDelegate.value

    private fun createBinding(): InfoCardBinding {
        return InfoCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun bindDriverInfo(param: DriverCardParam) {
        val ride = param.ride
        val driverInfo = ride.driverInfo

        driverInfo?.profilePicture?.let {

            // Leaves only this let block when isActivityAlive is false, so the photo is not loaded
            // but the text fields below are still set.
            if (!context.isActivityAlive()) return@let

            Glide.with(this)
                .load(it)
                .apply(RequestOptions().placeholder(claim.peer.taxi.R.drawable.ta_ic_grab_placeholder_profile).transform(CircleCrop()))
                .into(binding.logoView)
        }
        // A missing name shows an empty string; a missing plate sets null, which a TextView
        // displays as empty.
        binding.titleView.text = ride.driverInfo?.name ?: ""
        binding.subtitleView.text = ride.driverInfo?.carPlate
        // Uses the car profile's toString(), or an empty string when there is no driver info.
        binding.dateView.text = ride.driverInfo?.let { it.getCarProfile(context) }?.toString() ?: ""
        // Set again on each bind, so the tap always reaches the callback of the latest
        // DriverCardParam.
        binding.rideDriverAcceptanceButton.setOnSafeClickListener { onAcceptanceClick(param, it) }
    }

    private fun onAcceptanceClick(param: DriverCardParam, view: View) {
        param.onAcceptanceClicked.invoke()
    }

    private fun bindLegitRate(param: LegitRateParam) {
        // A null ratio becomes -1, which scales to -100 and hides the button; a ratio of 0.873
        // gives 87.3, rounded to 87.
        val rate = ((param.acceptanceRatio ?: -1f) * 100).roundToInt()

        binding.rideDriverAcceptanceButton.isVisible = rate >= 0
        // Background and text change only while the button is visible, so a hidden button keeps
        // the values from its last visible bind.
        if (binding.rideDriverAcceptanceButton.isVisible) {
            binding.rideDriverAcceptanceButton.setBackgroundResource(getDistanceIconRes(rate))
            binding.rideDriverAcceptanceButton.text =
                binding.rideDriverAcceptanceButton.context.getString(R.string.acceptance_rate, rate)
        }
    }

    /**
     * Rebinds every field on each call, so the same card can show a new ride by calling bindCard
     * again.
     */
    override fun bindCard(driverCardParam: DriverCardParam, legitRateParam: LegitRateParam) {
        bindDriverInfo(driverCardParam)
        bindLegitRate(legitRateParam)
    }

}
