/*
 * Shows a two-tab pager of incentive details: a grade tab backed by MvlLevelFragment and a point
 * tab backed by IncentivePointDetailFragment. Both fragments receive the launching intent's
 * extras, which createIntent fills with the level and an optional region. Pressing back finishes
 * the screen and plays a slide-down transition.
 */
package io.cyvenor.tada.rider.view.incentive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseRiderActivity
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import app.incentive3.IncentivePointDetailFragment
import app.incentive3.MvlLevelFragment
import io.cyvenor.tada.rider.R
import app.ui.binding.TabPagerBinding

class IncentiveDetailActivity : BaseRiderActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { TabPagerBinding.inflate(layoutInflater) }

    companion object {
        /**
         * The level and the region, which may be null, reach both tab fragments as their arguments
         * through intent.extras in setupViewPager.
         */
        fun createIntent(context: Context, mvlLevel: Int, region: String?): Intent {
            return Intent(context, IncentiveDetailActivity::class.java).apply {
                putExtra("_IncentiveDetail/MVL_LEVEL", mvlLevel)
                putExtra("_IncentiveDetailPoint/REGION", region)
            }
        }
    }

    private fun setLoadingState() {
        hideSoftKeyboard()
    }

    override fun onBackPressed() {
        finish()
        slideDownTransition()
    }

    private fun setupViewPager() {
        val pages = FragmentPagerItems(this).apply {
            // The tab order is fixed, grade first and point second, and both pages share the same
            // extras bundle.
            add(FragmentPagerItem.of(getString(R.string.rider_incentive_details_grade_tab), MvlLevelFragment::class.java, intent.extras))
            add(FragmentPagerItem.of(getString(R.string.rider_incentive_details_point_tab), IncentivePointDetailFragment::class.java, intent.extras))
        }

        val pagerAdapter = FragmentPagerItemAdapter(supportFragmentManager, pages)
        binding.viewPager.adapter = pagerAdapter
        // This call comes after the adapter is assigned because SmartTabLayout builds its tabs
        // from the pager's current adapter.
        binding.tabLayout.setViewPager(binding.viewPager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupViewPager()
        setLoadingState()
    }
}
