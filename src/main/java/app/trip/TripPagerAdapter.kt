/*
 * Supplies ViewPager2 with one fragment per TripStatus in the list, each created by
 * TripPages.newInstance, and uses each status code as the item id.
 */
package app.trip

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.trip.TripPages

class TripPagerAdapter(
    activity: AppCompatActivity,
    private var fragmentPage: List<TripStatus>
) : FragmentStateAdapter(activity) {

    fun setFragmentPages(value: List<TripStatus>) {
        fragmentPage = value
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int = fragmentPage.size

    override fun getItemId(position: Int): Long = fragmentPage[position].code.toLong()

    /**
     * Must agree with getItemId so that after setFragmentPages, FragmentStateAdapter keeps
     * fragments whose status is still listed and removes the rest.
     */
    override fun containsItem(itemId: Long): Boolean = fragmentPage.any { it.code.toLong() == itemId }
    override fun createFragment(position: Int): Fragment {
        return TripPages.newInstance(fragmentPage[position])
    }
}
