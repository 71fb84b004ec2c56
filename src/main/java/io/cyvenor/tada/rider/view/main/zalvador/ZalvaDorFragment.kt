/*
 * Shows the Singapore idle card and keeps its contents current while the view is started.
 * onViewCreated wires the banner pager, the last-destination list and three buttons, then launches
 * five collectors in the view's lifecycle scope, each given this fragment and the STARTED state.
 * Banners are refreshed through the view model with a locale read from resources. More than one
 * banner starts an auto-scroll job that the fragment owns and cancels. Taps on destinations and on
 * the ION TADA button reach the host only when it implements IdleActions.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.locale.Language as LocaleModel
import banner.BannerAdapter
import campaign.GetCampaignInfoUseCase
import destinations.IdleDestinationAdapter
import extensions.setOnDebouncedClickListener
import extensions.viewBinding
import idle.IdleActions
import idle.IdleType
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import io.cyvenor.tada.rider.model.BannerTag
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.model.RideDestinations
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.campaign.CampaignLandingActivity
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.DeliveryMainActivity
import io.cyvenor.tada.rider.view.main.IdleRequest
import io.cyvenor.tada.rider.view.main.MapActivity
import io.cyvenor.tada.rider.view.main.idlekh.IdleBaseFragment
import io.cyvenor.tada.rider.viewmodel.LocationViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listitems.DestinationItem
import location.LocationRequester

/**
 * The Singapore idle screen (the ride map's card where the rider is in Singapore), written from
 * what its collectors and handlers in this package call: it shows the contents of
 * [ZalvaDorViewModel] (coming soon, last destinations, banners, delivery, campaign, ION TADA, the
 * mission panel), reports its idle type to the location view model and opens the news and trips
 * its view model emits.
 */
class ZalvaDorFragment : IdleBaseFragment(R.layout.fragment_idle_sg), LocationRequester {

    @Inject
    lateinit var logger: AnalyticsTracker

    internal val binding by viewBinding(FragmentBindingFunction)

    private val idleViewModel: ZalvaDorViewModel by viewModels()
    private val mapLocationViewModel: LocationViewModel by activityViewModels()

    /**
     * Lazy, so the adapter and its click handler are built when the view first uses them.
     */
    private val bannerAdapter by lazy { BannerAdapter(BannerClickHandler(this)) }
    private val destinationAdapter by lazy { IdleDestinationAdapter(Region.SINGAPORE) }
    /**
     * Holds the running banner auto-scroll, if any; showBanners replaces it and onDestroyView
     * clears it.
     */
    private var bannerJob: Job? = null

    fun getTracker(): AnalyticsTracker = logger
    fun getZalvaDorViewModel(): ZalvaDorViewModel = idleViewModel
    fun getLocationViewModel(): LocationViewModel = mapLocationViewModel
    /**
     * Throws when the fragment is not attached to a MapActivity, so call it only while attached.
     */
    fun getMapActivity(): MapActivity = activity as MapActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bannerViewPager.adapter = bannerAdapter
        binding.lastDestinationRecyclerView.layoutManager = NonScrollingLayoutManager(getMapActivity())
        binding.lastDestinationRecyclerView.adapter = destinationAdapter
        binding.deliveryButton.setOnDebouncedClickListener { startActivity(DeliveryMainActivity.createIntent(requireContext())) }
        binding.campaignButton.setOnDebouncedClickListener { startActivity(CampaignLandingActivity.createIntent(requireContext())) }
        // The safe cast means the tap does nothing when the host does not implement IdleActions.
        binding.ionTadaButton.setOnDebouncedClickListener {
            (activity as? IdleActions)?.requestRide(IdleRequest.RequestRideIdlePlaceholder(currentType = ProductType.IONTada))
        }
        // Each collector runs in the view lifecycle's scope, so all five end when the view is
        // destroyed.
        val state = Lifecycle.State.STARTED
        viewLifecycleOwner.lifecycleScope.launch { LifecycleBannersCoroutine(this@ZalvaDorFragment, state, this@ZalvaDorFragment).run() }
        viewLifecycleOwner.lifecycleScope.launch { LifecycleSelectedBannerCoroutine(this@ZalvaDorFragment, state, this@ZalvaDorFragment).run() }
        viewLifecycleOwner.lifecycleScope.launch { ViewLifecycleCollector(this@ZalvaDorFragment, state, this@ZalvaDorFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { NewsFlowCollector(this@ZalvaDorFragment, state, this@ZalvaDorFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { RideStateCollector(this@ZalvaDorFragment, state, this@ZalvaDorFragment)() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping the scroller and dropping the job means the next view starts with no stale job.
        bannerJob?.cancel()
        bannerJob = null
    }

    /** An empty or missing list shows the empty note; a tap on a destination goes to the host. */
    fun showLastDestinations(destinations: RideDestinations?) {
        // A null destinations object and a null list are both treated as empty.
        val rides = destinations?.rideDestinations.orEmpty()
        binding.lastDestinationEmptyLayout.isVisible = rides.isEmpty()
        binding.lastDestinationRecyclerView.isVisible = rides.isNotEmpty()
        // Each item keeps its index, so the host learns both the position and the ride that was
        // tapped.
        destinationAdapter.setItems(rides.mapIndexed { index, ride ->
            DestinationItem(ride) { (activity as? IdleActions)?.onDestinationSelected(index, ride) }
        })
    }

    /** No banners hide the banner area; more than one page turns by itself. */
    fun showBanners(banners: List<BannerModel>) {
        binding.bannerLayout.isVisible = banners.isNotEmpty()
        bannerAdapter.setItems(banners)
        binding.dotsIndicator.setViewPager2(binding.bannerViewPager)
        // Cancelling first keeps at most one scroller per list. With 3 banners, a new job starts;
        // with 1 banner, the old job stops and none replaces it.
        bannerJob?.cancel()
        if (banners.size > 1) {
            bannerJob = viewLifecycleOwner.lifecycleScope.launch { AutoScrollCoroutine(binding.bannerViewPager, banners).autoScroll() }
        }
    }

    fun showDeliveryButton(visible: Boolean) {
        binding.deliveryButton.isVisible = visible
    }

    fun showCampaign(campaign: GetCampaignInfoUseCase.CampaignInfo?) {
        // The button shows only when the campaign info is an Available result; null and every
        // other value hide it.
        binding.campaignButton.isVisible = campaign is GetCampaignInfoUseCase.Result.Available
    }

    fun showIonTadaButton(visible: Boolean) {
        binding.ionTadaButton.isVisible = visible
    }

    /**
     * The language of the locale string resource, so requests follow the resources' language
     * rather than the device's.
     */
    private fun locale() = LocaleModel.fromLocale(getString(R.string.locale)).locale

    override suspend fun fetchBanners() {
        // Suspends until the view model's refresh returns and passes the locale. refreshBanners
        // below sends the same count and tag without one.
        idleViewModel.refreshContents(requireContext(), 3, BannerTag.RIDER_APP_MAIN_349_161, locale())
    }

    override fun refreshBanners() = idleViewModel.reloadContents(requireContext(), 3, BannerTag.RIDER_APP_MAIN_349_161)

    /**
     * Refreshes the idle info for the current location in the same resource language.
     */
    override fun refreshIdleInfo() = idleViewModel.refreshLocation(locale())

    override fun getIdleType(): IdleType = IdleType.SG_IDLE

    companion object
}
