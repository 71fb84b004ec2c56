/*
 * Shows a live location button as either a static button or an animated one, with a popup next to
 * it. `updateLiveLocationState` is the main entry point: it chooses the button form through
 * `setButtonState`, then decides through `hideLiveLocationMessage` whether the popup shows. Both
 * button forms share one click handler, so the caller sees the same behaviour whichever form is
 * visible.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.LiveLocationButtonBinding
import extensions.hide
import extensions.setOnSafeClickListener
import extensions.show
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.region.Region
import app.channel.LocationSharingState
import org.joda.time.DateTime

class MvlLiveLocationButton : ConstraintLayout {
    /**
     * The layout is inflated and attached to this view on first access. Every setter and method
     * below that touches `binding` triggers that inflation.
     */
    private val binding: LiveLocationButtonBinding by lazy { inflateBinding() }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var hideLiveLocationMessage = false
        set(value) {
            // `true` hides the popup with GONE and `false` shows it. The initial `false` never
            // runs this setter, so the popup keeps its layout visibility until the first
            // assignment.
            binding.liveLocationPopupLayout.visibility = if (!value) View.VISIBLE else View.GONE
            field = value
        }

    private fun inflateBinding(): LiveLocationButtonBinding {
        return LiveLocationButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setLiveLocationClickListener(listener: (View) -> Unit) {
        binding.rideLiveLocationButton.setOnSafeClickListener(listener)
        binding.rideLiveLocationAnimationButton.setOnSafeClickListener(listener)
    }

    fun setPopupClickListener(listener: (View) -> Unit) {
        binding.liveLocationPopupLayout.setOnSafeClickListener(listener)
    }

    fun playAnimation() {
        binding.rideLiveLocationAnimationButton.playAnimation()
    }

    fun updateLiveLocationState(state: LocationSharingState, isShownGuide: Boolean, sharingEndDateTime: DateTime?, region: Region?) {
        setButtonState(state)
        // The popup is shown only when the region enables it, the guide was not shown yet and the end time check passes
        hideLiveLocationMessage =
            if (region?.liveLocationPopupVisible != true || isShownGuide || sharingEndDateTime?.plusDays(7)?.isAfterNow != true) {
                // A null region, a null `liveLocationPopupVisible` flag or a null end time all
                // fail the `!= true` checks and hide the popup. If sharing ended three days ago,
                // adding seven days gives a time four days ahead, so the popup can still show.
                true
            } else false
    }

    /**
     * ENABLED and INVISIBLE both show the animated button, but only ENABLED loads and plays the
     * animation. DISABLED falls back to the static button.
     */
    fun setButtonState (state : LocationSharingState){
        when (state) {
            LocationSharingState.ENABLED -> {
                binding.rideLiveLocationButton.hide()
                binding.rideLiveLocationAnimationButton.show()
                // The raw animation is set before `playAnimation` so that there is something to
                // play.
                binding.rideLiveLocationAnimationButton.setAnimation(R.raw.live_location_btn)
                binding.rideLiveLocationAnimationButton.playAnimation()
            }
            LocationSharingState.INVISIBLE -> {
                binding.rideLiveLocationButton.hide()
                binding.rideLiveLocationAnimationButton.show()
                binding.rideLiveLocationAnimationButton.clearAnimation()
            }
            LocationSharingState.DISABLED -> {
                binding.rideLiveLocationButton.show()
                binding.rideLiveLocationAnimationButton.hide()
                binding.rideLiveLocationAnimationButton.clearAnimation()
            }
        }
    }
}
