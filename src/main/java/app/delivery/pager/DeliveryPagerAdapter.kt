package app.delivery.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryListPageType

/**
 * The pages of the delivery main screen: the sent deliveries list and the received deliveries
 * list, in the order of [pages].
 */
class DeliveryPagerAdapter(
    private val activity: FragmentActivity,
    private var pages: List<DeliveryListPageType>,
) : FragmentStateAdapter(activity) {

    fun setFragmentPages(pages: List<DeliveryListPageType>) {
        this.pages = pages
        notifyDataSetChanged()
    }

    /** The page fragment at [index] once the pager has created it, else null. */
    fun getFragment(index: Int): Fragment? =
        // ViewPager2 tags each page fragment "f" followed by its item id.
        activity.supportFragmentManager.findFragmentByTag("f" + getItemId(index))

    override fun getItemCount(): Int = pages.size

    override fun getItemId(position: Int): Long = pages[position].ordinal.toLong()

    override fun containsItem(itemId: Long): Boolean = pages.any { it.ordinal.toLong() == itemId }

    override fun createFragment(position: Int): Fragment = when (pages[position]) {
        DeliveryListPageType.SENT -> app.delivery.ride.TorlaLinListFragment()
        DeliveryListPageType.RECEIVE -> app.torlalin.TorlaLinListFragment()
    }
}
