/*
 * Shows a round driver image with the car plate and car profile text, filled in through the
 * RideLayoutHost binding call. The image comes from the taxi company's logo resource when present,
 * otherwise from the car photo URL.
 */
package app.ridedetail

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ImageTitleBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.data.legacy.app.RideDriverInfo
import io.cyvenor.tada.rider.data.legacy.app.getCarProfile
import io.cyvenor.tada.rider.view.ridedetail.RideLayoutHost

class TaxiDriverInfoView : ConstraintLayout, RideLayoutHost {
    constructor(context: Context) : super(context)

    /**
     * Inflated and attached to this view on first access, which is normally the first
     * bindDriverInfo call.
     */
    private val binding: ImageTitleBinding by lazy {
        ImageTitleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun bindDriverInfo(info: RideDriverInfo?) {
        (info?.taxiCompany?.bigLogoResId?.toInt()?.let { Glide.with(binding.root).load(it) }
            ?: info?.carPhotoUrl?.let { Glide.with(binding.root).load(it) })?.apply(
            RequestOptions()
                .placeholder(R.drawable.icon_sharing_car)
                .transform(CircleCrop())
        )?.into(binding.icon)

        // A null info sets the texts to null, which TextView displays as empty.
        binding.subtitle.text = info?.carPlate
        binding.title.text = info?.getCarProfile(context)
    }
}
