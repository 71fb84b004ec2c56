package io.cyvenor.tada.rider.view.voucher

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import coupon.VoucherTab
import java.lang.ref.WeakReference

class VoucherPagerAdapter(
    activity: AppCompatActivity,
    private val phaseType: VoucherActivity.PhaseType
) : FragmentStateAdapter(activity) {

    /**
     * fragmentCache : 위치별로 생성한 fragment를 캐싱하여
     * fragmentAt()과 createFragment()가 같은 fragment 인스턴스를 반환하도록 한다.
     */
    private val fragmentCache = mutableMapOf<Int, WeakReference<Fragment>>()
    /**
     * There is one page per VoucherTab, in enum declaration order.
     */
    private var phases = VoucherTab.values().toList()

    private val fragmentManager = activity.supportFragmentManager

    fun fragmentAt(position: Int): Fragment {
        return fragmentManager.findFragmentByTag("f${getItemId(position)}") ?: createFragment(position)
    }

    override fun getItemCount(): Int = phases.size

    override fun createFragment(position: Int): Fragment {
        // The references are weak, so the cache never keeps a fragment alive. Once one is
        // collected, a new instance is built; fragmentAt still finds the one on screen by the
        // pager's tag first.
        val cached = fragmentCache[position]?.get()
        if (cached != null) return cached
        val fragment = VoucherFragmentFactory.createFragment(phases[position], phaseType)
        fragmentCache[position] = WeakReference(fragment)
        return fragment
    }
}
