/*
 * Shows the ride info layout; onAttach only calls the superclass and adds nothing else.
 */
package app.ride2

import android.content.Context
import app.base.InputAwareFragment
import io.cyvenor.tada.rider.R

class RideInfoFragment :
    InputAwareFragment(R.layout.fragment_ride_info) {

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    companion object

}
