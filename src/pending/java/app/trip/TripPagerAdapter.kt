package app.trip

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class TripPagerAdapter(
    activity: AppCompatActivity,
    private var fragmentPage: List<TripStatus>
) : R1.a_2(activity) {

    fun setFragmentPages(value: List<TripStatus>) {
        fragmentPage = value
        // Every page is rebound, since the new list may differ in length and order.
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int = fragmentPage.size
    override fun i(position: Int): Fragment {
        return PlaceAddContent.newInstance(fragmentPage[position])
    }
}
