/*
 * Fills the detailed driver card, which adds a round vehicle image next to the profile photo,
 * name, plate and car profile text. The vehicle image comes from a taxi company logo resource when
 * one exists, otherwise from the car photo URL; with neither, no load is made. bindCard then
 * applies the acceptance-rate button, using the same ratio rule as the compact card. Inflation is
 * lazy and attaches the layout to this view on first use of binding.
 */
package app.ride.card

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.fare.display.setOnSafeClickListener
import app.ui.binding.DetailedDriverCardBinding
import app.util.getDistanceIconRes
import claim.peer.taxi.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import io.cyvenor.tada.rider.data.legacy.app.getCarProfile
import kotlin.math.roundToInt
import app.ride.card.DriverCardView.DriverCardParam
import app.ride.card.DriverCardView.LegitRateParam

class DetailedDriverCardView constructor(context: Context) :
    ConstraintLayout(context), DriverCardView {

    private val bindingDelegate: Lazy<DetailedDriverCardBinding> = lazy { createBinding() }
    private val binding: DetailedDriverCardBinding
        get() = bindingDelegate.value

    private fun createBinding(): DetailedDriverCardBinding {
        return DetailedDriverCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun bindDriverInfo(param: DriverCardParam) {
        val driverInfo = param.ride.driverInfo

        // The taxi company logo takes precedence over the car photo
        val glide = driverInfo?.taxiCompany?.smallLogoResId?.let {
            // toInt() turns the logo id into an Int, so Glide loads it as a drawable resource.
            Glide.with(this)
                .load(it.toInt())

        } ?: driverInfo?.carPhotoUrl?.let {
            Glide.with(this)
                .load(it)

        }
        // When neither source exists, glide is null, so no placeholder or load is applied and the
        // logo view is left unchanged.
        glide?.apply(RequestOptions().placeholder(claim.peer.taxi.R.drawable.ta_place_holder_vehicle).transform(CircleCrop()))
            ?.into(binding.logoView)

        driverInfo?.profilePicture?.let {
            Glide.with(this)
                .load(it)
                .apply(RequestOptions().placeholder(claim.peer.taxi.R.drawable.ta_ic_grab_placeholder_profile).transform(CircleCrop()))
                .into(binding.profileView)
        }

        binding.nameView.text = driverInfo?.name ?: ""
        binding.plateView.text = driverInfo?.carPlate
        // Assigned directly, without toString(); no driver info sets null and the view shows
        // empty.
        binding.carProfileView.text = driverInfo?.let { it.getCarProfile(context) }
        // The tap goes straight to the callback from this bind's DriverCardParam.
        binding.rideDriverAcceptanceButton.setOnSafeClickListener { param.onAcceptanceClicked.invoke() }
    }

    private fun bindLegitRate(param: LegitRateParam) {

        // For example, a ratio of 0.5 gives a visible button reading 50, and a null ratio gives
        // -100, which hides it.
        val rate = ((param.acceptanceRatio ?: -1f) * 100).roundToInt()

        binding.rideDriverAcceptanceButton.isVisible = rate >= 0
        // A hidden button keeps the background and text from its last visible bind.
        if (binding.rideDriverAcceptanceButton.isVisible) {
            binding.rideDriverAcceptanceButton.setBackgroundResource(getDistanceIconRes(rate))
            binding.rideDriverAcceptanceButton.text =
                binding.rideDriverAcceptanceButton.context.getString(R.string.acceptance_rate, rate)
        }
    }

    override fun bindCard(driverCardParam: DriverCardParam, legitRateParam: LegitRateParam) {
        bindDriverInfo(driverCardParam)
        bindLegitRate(legitRateParam)
    }
}
