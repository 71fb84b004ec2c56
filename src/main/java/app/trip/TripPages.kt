package app.trip

import androidx.fragment.app.Fragment
import app.di.fragment.PastHistoryFragment
import app.hilt.fragment.UpComingFragment

/** The page of the trips screen for each trip status: the upcoming rides or the past ones. */
object TripPages {
    fun newInstance(status: TripStatus): Fragment = when (status) {
        TripStatus.UPCOMING -> UpComingFragment()
        TripStatus.PAST -> PastHistoryFragment()
    }
}
