/*
 * Shows the rider's delivery orders in a swipeable pager with one page per DeliveryListPageType
 * from the view model, and shows tabs only when there is more than one page. onCreate sets up the
 * pager, click handlers and LiveData observers before it asks the view model to check the region
 * and load deliveries. A filter chosen in the dialog goes through the attach listener to
 * viewModel.setFilter, comes back through filterState, and is handed to the current page if that
 * page implements FilterListener. The create-order button is visible only while regionValid is
 * true, and tapping it acts on the latest deliveryResult.
 */
package io.cyvenor.tada.rider.view.delivery.deliverymainpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.jakewharton.rxbinding2.view.clicks
import app.ui.binding.DeliveryMainBinding
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryListPageType
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.CreateDeliveryOrderActivity
import io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.PickupActivity
import io.cyvenor.tada.rider.view.history.exporttrip.ExportTripActivity
import io.cyvenor.tada.rider.view.setting.ExportType
import java.net.HttpURLConnection
import javax.inject.Inject
import app.delivery.pager.DeliveryPagerAdapter
import app.preferences.PreferenceStorage
import resource.Resource
import resource.errorModel
import util.showMessage

class DeliveryMainActivity : DeliveryBaseActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, DeliveryMainActivity::class.java)
        }
    }

    private val viewModel: DeliveryListViewModel by viewModels()

    /**
     * NONE skips locking; every access here comes from lifecycle or click callbacks on the main
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { DeliveryMainBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupViewPager()
        setupClickListeners()
        observeViewModel()

        // Checks the device location against the stored region; the answer reaches the
        // create-order button through regionValid.
        viewModel.validateRegion(currentLocation(), tadaPreference.getRegion())
        viewModel.loadDeliveries()
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs only when the screen comes back from a stopped state, not on first
        // launch, so this reload happens on return rather than next to loadDeliveries.
        viewModel.loadSenderMe(false)
    }

    private fun setupClickListeners() {

        // Forwards the filter chosen in the dialog to the view model once the dialog is attached.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment: Fragment ->
            if (fragment is DeliveryOrderFilterDialog) {
                // The listener is attached when the fragment attaches, not when the dialog is
                // built, so a dialog that the fragment manager recreates after a configuration
                // change also gets it.
                fragment.setListener(object : FilterListener {
                    override fun applyFilter(
                        filterDate: FilterDate,
                        filterStatus: FilterStatus
                    ) {
                        // The filter is not applied here; it goes through filterState, and the
                        // observer below passes it to the visible page.
                        viewModel.setFilter(filterDate, filterStatus)
                    }
                })
            }
        }

        binding.toolbar.toolbarHome.setOnSafeClickListener { onBackPressed() }
        binding.createOrderButton.setOnSafeClickListener { onCreateOrderRequested() }
        binding.exportButton.setOnSafeClickListener {
            startActivity(ExportTripActivity.createIntent(this, ExportType.DeliveryRide))
        }

        // Each click opens a new dialog seeded with the view model's current filter, so the last
        // applied choice is shown.
        binding.listFilterButton.clicks()
                .subscribe {
                    DeliveryOrderFilterDialog.newInstance(viewModel.filterDate, viewModel.filterStatus)
                        .show(supportFragmentManager, null)
                }
    }

    @Inject
    lateinit var tadaPreference : PreferenceStorage

    /**
     * Starts with no pages; updateTabs fills it each time deliveryList emits.
     */
    private val pagerAdapter = DeliveryPagerAdapter(this, emptyList())

    private fun setupViewPager() {
        with(binding.viewPager) { adapter = pagerAdapter }
    }

    private fun observeViewModel() {
        // The non-null assertions require that none of these LiveData ever post null.
        viewModel.loadingCountLiveData.observe(this) { updateProgressVisibility(it!!) }
        viewModel.regionValid.observe(this) { setCreateOrderVisible(it!!) }
        viewModel.deliveryList.observe(this) { updateTabs(it!!) }
        viewModel.filterState.observe(this) {
            val (filterDate, filterStatus) = it
            // Only the page currently shown receives the new filter.
            val index = binding.viewPager.currentItem
            // The safe cast quietly skips a page that is missing or does not implement
            // FilterListener.
            val fragment = pagerAdapter.getFragment(index)
            (fragment as? DeliveryMainActivity.FilterListener)?.applyFilter(
                filterDate,
                filterStatus
            )
        }
    }

    private fun updateTabs(list: List<DeliveryListPageType>) {
        // With one page type the tab group is hidden and there is only one page; with two or more,
        // each tab is titled by getPageTitle.
        val multipleTabs = list.size > 1
        binding.groupTabLayout.visibility = if (multipleTabs) View.VISIBLE else View.GONE
        pagerAdapter.setFragmentPages(list)
        if (multipleTabs) {
            // A new mediator is attached on each emission with several pages; its title callback
            // reads from the list it was built with.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = getPageTitle(list[position], this)
            }.attach()
        }
    }

    private fun setCreateOrderVisible(show: Boolean) {
        binding.createOrderButton.visibility = if (show) View.VISIBLE else View.GONE
        TransitionManager.beginDelayedTransition(binding.root)
    }

    private fun onCreateOrderRequested() {
        // A success opens order creation when allowed and otherwise shows the blocked message, a
        // 403 error opens PickupActivity in Create mode, other errors show their message, and a
        // loading or absent result ignores the tap.
        when (val result = viewModel.deliveryResult.value) {
            is Resource.SuccessState -> {
                val sender: Sender = result.data
                if (viewModel.canCreateOrder()) {
                    // The new order starts from the sender's default location.
                    val crtIntent = CreateDeliveryOrderActivity.createIntent(this, sender.locationDefault)
                    startActivity(crtIntent)
                } else {
                    showMessage(this, getString(R.string.delivery_order_createOrder_user_account_blocked))
                }
            }
            is Resource.ErrorState -> {
                when (result.errorModel?.statusCode) {
                    HttpURLConnection.HTTP_FORBIDDEN -> startActivity(PickupActivity.createIntent(this, PickupActivity.From.Create, null))
                    else -> showMessage(this, result.errorModel?.message)
                }
            }
            is Resource.LoadingState, null -> {
            }
        }
    }

    /**
     * Implemented by pages that accept a filter; the filterState observer casts the current page
     * to this type.
     */
    interface FilterListener {
        fun applyFilter(filterDate: FilterDate, filterStatus: FilterStatus)
    }


}

/** Hands the filter picked in the dialog to [listener]. */
private fun DeliveryOrderFilterDialog.setListener(listener: DeliveryMainActivity.FilterListener) =
    setFilterListener(object : DeliveryOrderFilterDialog.FilterListener {
        // Adapts the dialog's own callback interface to the activity's FilterListener.
        override fun onFilterApplied(filterDate: FilterDate, filterStatus: FilterStatus) =
            listener.applyFilter(filterDate, filterStatus)
    })

private fun DeliveryListViewModel.canCreateOrder(): Boolean = isCreateOrderAvailable()

/** The device location source the region check reads, as the location module provides it. */
private fun DeliveryMainActivity.currentLocation() =
    app.location.LocationProviderFactory.createLocationProvider(applicationContext)
