/*
 * Shows the referral screen: a pager with two tabs, referral info and the user's referrals, plus a
 * toolbar FAQ button. onCreate sets the layout, applies edge-to-edge, builds the tabs, wires the
 * button and then starts observing the activity-scoped SupportViewModel. Building the tabs also
 * refreshes the view model and requests the description and terms URLs for the current locale
 * string. The view model answers FAQ clicks with a one-shot URL event, which opens a web view, and
 * its loading count drives the progress indicator.
 */
package io.cyvenor.tada.rider.view.referral

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.binding.TabPagerBinding
import dagger.hilt.android.AndroidEntryPoint
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity
import app.livedata.ActionEvent
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem as TabPage
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter as TabPageAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems as TabPageList
import app.referral.MyReferralFragment
import referral.ReferralInfoFragment
import app.referral.SupportViewModel
import app.referral.model.ReferralUrlType as ReferralContentType
import extensions.setOnSafeClickListener

@AndroidEntryPoint
class ShareReferralNoticeActivity : ReferralBaseActivity() {

  /**
   * Created on first access, which is the setContentView call, and only touched on the main
   * thread, so no lazy locking is needed.
   */
  private val binding: TabPagerBinding by lazy(LazyThreadSafetyMode.NONE) {
    TabPagerBinding.inflate(layoutInflater)
  }
  private val viewModel: SupportViewModel by viewModels()

  companion object {
    fun createIntent(context: Context): Intent = Intent(context, ShareReferralNoticeActivity::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must come before the setup calls below, since they all reach into binding views.
    setContentView(binding.root)

    //setting edge to edge
    configureEdgeToEdge()

    setupTabs()
    setupFaqButton()
    // Observers are attached after the fetches have started; LiveData hands a new observer its
    // latest value, so a result that lands first is still seen.
    observeViewModel()
  }

  private fun setupFaqButton() {
    binding.faqButton.setOnSafeClickListener { onFaqClicked(it) }
  }

  /** FAQ Button Click Action */
  private fun onFaqClicked(view: View) {
    viewModel.fetchFaqUri()
  }

  private fun setupTabs() {
    // Runs before the pager exists, so the view model starts loading before the tab fragments are
    // created.
    viewModel.refresh()

    val pagerItems = TabPageList(this).apply {
      add(TabPage.of(getString(R.string.tab_name_share_referral_tikket), ReferralInfoFragment::class.java))
      add(TabPage.of(getString(R.string.tab_name_my_referrals), MyReferralFragment::class.java))
    }

    // Pages are built by the fragment manager from the listed classes, in list order, so tab order
    // is share first, then my referrals.
    val pagerAdapter = TabPageAdapter(supportFragmentManager, pagerItems)
    binding.viewPager.adapter = pagerAdapter
    // The tab strip builds its tabs from the pager's adapter, so the adapter has to be set first.
    binding.tabLayout.setViewPager(binding.viewPager)

    // Fetch the referral description and T&C for the current region
    val region = currentRegion()
    viewModel.fetchReferralUrl(region, ReferralContentType.Description)
    viewModel.fetchReferralUrl(region, ReferralContentType.TermsAndConditions)
  }

  private fun observeViewModel() {
    viewModel.faqUri.observe(this) { actionEvent -> openWebView(actionEvent) }
    viewModel.loadingCountLiveData.observe(this) { status -> handleStatus(status) }
  }

  private fun openWebView(actionEvent: ActionEvent<String>) {
    // A handled event yields null, so a value re-delivered after a configuration change does not
    // open the page a second time.
    actionEvent.getContentIfNotHandled()?.let { url ->
      startActivity(CustomWebViewActivity.Companion.createUrlIntent(this, url, isLightStatusBar = true))
    }
  }

  private fun handleStatus(status: Int) {
    // The status is the view model's loading count, handed on unchanged.
    updateProgressVisibility(status)
  }
}

/** The toolbar's FAQ icon. */
private val TabPagerBinding.faqButton get() = logoImage

/** The app's language, which the referral description and terms pages are asked in. */
private fun ShareReferralNoticeActivity.currentRegion(): String = getString(R.string.locale)

/**
 * The web page intent asked for with light status bar icons, which the web view screen always
 * draws (setStatusBarStyle), so the flag needs nothing more.
 */
@Suppress("UNUSED_PARAMETER")
private fun CustomWebViewActivity.Companion.createUrlIntent(
  context: android.content.Context,
  url: String,
  isLightStatusBar: Boolean,
) = createUrlIntent(context, url)
