/*
 * Runs the idle home screen of the IdleType.KH_IDLE variant: a greeting, a banner carousel that
 * scrolls itself, a campaign indicator, a grid of ride products and a list of recent destinations.
 * onViewCreated builds the views and then starts view-lifecycle collectors on the view models,
 * which feed showCampaign, showProducts, invokeState and invokeWithLocation as values arrive. A
 * successful location result flows through updateCurrentLocation into either re-selecting the
 * chosen product or requestRideData, and the search result returns through searchResultStateFlow
 * to invokeWithResult and showProducts. listItems is shared with IdleProductAdapter and is rebuilt
 * in place, so every change must end with a notify call on that adapter.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import destinations.IdleDestinationAdapter
import adapters.IdleProductAdapter
import app.ui.list.SpacingItemDecoration
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import banner.BannerAdapter
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel as BannerContent
import campaign.GetCampaignInfoUseCase
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateType
import extensions.gone
import extensions.setOnSingleClickListener
import extensions.viewBinding
import extensions.visible
import idle.CardAdapter
import idle.IdleActions as IdleActionListener
import location.LocationRequester
import idle.IdleType
import io.cyvenor.tada.R
import io.reactivex.disposables.CompositeDisposable
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.databinding.FragmentIdleKhBinding
import io.cyvenor.tada.rider.model.BannerTag
import io.cyvenor.tada.rider.model.DeliveyBannerModel
import app.locale.Language as LocaleModel
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.model.RideDestinations
import io.cyvenor.tada.rider.model.RideStatus
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.StudentModel
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponse
import io.cyvenor.tada.rider.view.MainActivityHost
import io.cyvenor.tada.rider.view.campaign.CampaignLandingActivity
import io.cyvenor.tada.rider.view.custom.IndicatorView
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.DeliveryMainActivity
import io.cyvenor.tada.rider.view.main.IdleRequest
import io.cyvenor.tada.rider.model.ProductType
import app.payment.VehicleCategory
import io.cyvenor.tada.rider.view.main.MapActivity
import io.cyvenor.tada.rider.view.main.MapLayer
import io.cyvenor.tada.rider.view.main.MapViewModel
import io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchViewModel
import io.cyvenor.tada.rider.view.setting.ProfileViewModel
import io.cyvenor.tada.rider.viewmodel.LocationViewModel
import listitems.DestinationItem
import items.IdleItem
import items.IdleItemType
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import io.cyvenor.tada.rider.view.main.logScreen
import app.preferences.PreferenceStorage as Preference
import region.Region
import resource.Resource
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType

class IdleKHFragment : IdleBaseFragment(R.layout.fragment_idle_kh), LocationRequester {

    companion object

    @Inject
    lateinit var preference: Preference

    @Inject
    lateinit var logger: AnalyticsTracker

    /**
     * The cast runs on first use, so the host activity must be a MapActivity or that first access
     * throws ClassCastException.
     */
    private val mapActivity: MapActivity by lazy { activity as MapActivity }

    internal val binding by viewBinding(FragmentIdleKhBinding::bind)

    /**
     * Lazy because requireContext needs the fragment to be attached; the banner adapter's click
     * handler reaches it through openLink.
     */
    internal val helper: CardAdapter by lazy {
        CardAdapter(requireContext(), logger)
    }
    /**
     * Nullable because it is built in initViews. The field outlives onDestroyView, so the next
     * view's resetState notifies the old instance before initViews replaces it.
     */
    private var adapter: IdleProductAdapter? = null
    private lateinit var idleDestinationAdapter: IdleDestinationAdapter
    private val bannerAdapter: BannerAdapter by lazy {
        BannerAdapter { banner -> helper.openLink(banner) }
    }
    /**
     * The same list object is handed to IdleProductAdapter, so it must be cleared and refilled,
     * never reassigned, or the adapter would keep showing stale rows.
     */
    private val listItems = mutableListOf<IdleItem>()
    private val products = mutableListOf<ProductModel>()

    internal val idleViewModel: IdleKHViewModel by viewModels()
    internal val mapViewModel: MapViewModel by activityViewModels()
    private val locationViewModel: LocationViewModel by activityViewModels()
    private val profileViewModel: ProfileViewModel by viewModels()

    private val orderLocationSearchViewModel: OrderLocationSearchViewModel by activityViewModels()

    /**
     * Holds the auto-scroll coroutine; the page callback tells a drag-cancelled job (non-null,
     * inactive) apart from no job at all (null).
     */
    private var bannerJob: Job? = null

    private val disposables = CompositeDisposable()

    /**
     * Read only while showProducts builds the list, so a change here shows up after the next
     * product result.
     */
    internal var deliveryEnabled: Boolean = false

    /**
     * Clears both lists before initViews builds a new adapter over listItems; on the very first
     * view the adapter is still null, so the notify call is skipped.
     */
    private fun resetState() {
        mapViewModel.onIdleScreenShown()
        listItems.clear()
        products.clear()
        adapter?.notifyDataSetChanged()
    }

    private fun initListeners() {
        binding.buttonIdleHamburger.setOnSingleClickListener {
            if (mapActivity.isMenuOpen()) {
                mapActivity.closeMenu()
            } else {
                mapActivity.openMenu()
            }
        }

        // Dragging stops auto-scroll and settling back to idle restarts it, so automatic page
        // changes never fight the user's finger.
        binding.bannerViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // Restart auto scroll only after it was stopped by a drag
                        if (bannerJob?.isActive != false) return
                        startBannerAutoScroll(binding.bannerViewPager)
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        // Cancelling leaves bannerJob non-null but inactive, which is the exact
                        // state the idle branch above waits for before restarting.
                        bannerJob?.cancel()
                    }
                }
            }
        })

        binding.campaignLayout.onCampaignClicked = {
            startActivity(CampaignLandingActivity.createIntent(requireContext()))
        }
    }

    /**
     * Rebuilds the greeting and the product adapter each time a view is created; the region from
     * preferences goes to IdleProductAdapter and may be null.
     */
    private fun initViews() {
        binding.textHomeGreetingTitle.text = getString(
            R.string.label_home_greeting_title,
            preference.userName
        )

        // The guard keeps an existing layout manager; vertical scrolling is turned off so the list
        // does not scroll on its own.
        if (binding.lastDestinationRecyclerView.layoutManager == null) {
            val layoutManager = object : LinearLayoutManager(mapActivity) {
                override fun canScrollVertically(): Boolean = false
            }
            binding.lastDestinationRecyclerView.layoutManager = layoutManager
        }

        val region = preference.getRegion()?.region
        adapter = IdleProductAdapter(listItems, region)
        binding.currentRideList.run {
            adapter = this@IdleKHFragment.adapter
            if (layoutManager == null) {
                // Three columns match the span of 3 given to SpacingItemDecoration; the decoration
                // is added only together with a new layout manager, so it is never stacked twice
                // on one view.
                layoutManager = object : GridLayoutManager(mapActivity, 3) {
                    override fun canScrollVertically(): Boolean = false
                }
                addItemDecoration(SpacingItemDecoration(
                    mapActivity,
                    R.dimen.spacing_normal,
                    3,
                    true
                ))
            }
        }
    }

    private fun observeViewModels() {
        // The count is forwarded to the host only while the location skeleton counter is zero or
        // below, with null counted as zero; for example, a counter of 2 suppresses it.
        idleViewModel.loadingCountLiveData.observe(viewLifecycleOwner) { count ->
            (activity as? MainActivityHost)?.let { activity ->
                val counter = locationViewModel.skeletonCounter.value ?: 0
                if (counter <= 0) {
                    activity.onSkeletonCountChanged(count)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any non-null ongoing ride shows the alert; a null response or a null ongoing
                // field hides it.
                mapViewModel.getRideResponseState().collect {
                    it?.ongoing?.let {
                        binding.alertOngoingRide.isVisible = true
                    } ?: let {
                        binding.alertOngoingRide.isVisible = false
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            BannerLifecycleCollector(this@IdleKHFragment, Lifecycle.State.STARTED, this@IdleKHFragment)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Campaign state comes from loadCampaignInfo, which onResume calls, and collection
                // stops below STARTED.
                idleViewModel.campaignInfo.collect {
                    showCampaign(it)
                }
            }
        }

        // Products are collected twice: whole values through collectProductList, and only panel
        // changes in the collector below.
        collectProducts()

        collectProductList()

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The panel is set again only when it changes.
                idleViewModel.products.map { it?.panel }.distinctUntilChanged().collectLatest {
                    invokeState(it)
                }
            }
        }

        // Results that yield null, that are not Success, or that arrive while the map is off its
        // Default layer are ignored.
        locationViewModel.getResults().observe(viewLifecycleOwner) { locationInfoModelResource ->
            val resource = locationInfoModelResource.get() ?: return@observe
            if (resource !is Resource.Success) return@observe

            val model = resource.data as LocationInfoModel?
            if (!mapViewModel.isCurrentLayerIn(MapLayer.Default)) return@observe
            updateCurrentLocation(model)

            // A previously selected product is selected again; only when none is selected is a
            // fresh ride search requested.
            mapViewModel.getSelectedProductValue()?.let { product ->
                mapViewModel.onProductSelected(product)
            } ?: let {
                requestRideData()
            }
        }

        collectStatus()

    }

    /**
     * Needs both a pickup and a destination value; if either is null nothing is searched.
     */
    private fun requestRideData() {
        val pickup = mapViewModel.pickupLocation.value ?: return
        val dropOff = mapViewModel.getDestinationFlow().value ?: return
        // With no ongoing ride the status falls back to WAITPAY, which lets the search below
        // proceed when that status is not in progress.
        val rideStatus = mapViewModel.ongoingRide?.rideStatus ?: RideStatus.WAITPAY

        if (mapViewModel.isCurrentLayerIn(MapLayer.Default) && !rideStatus.isInProgress()) {
            // The third argument is true only when the destination equals
            // SelectedPlace.NotAvailable.NA_DESTINATION.
            idleViewModel.searchRides(pickup,
                dropOff,
                dropOff == SelectedPlace.NotAvailable.NA_DESTINATION)
        }
    }


    /**
     * An empty list hides the banner area and returns without touching the running auto-scroll
     * job.
     */
    internal fun showBanners(contents: List<BannerContent>) {
        if (contents.isEmpty()) {
            binding.bannerLayout.visibility = View.GONE
            return
        }

        binding.bannerLayout.visibility = View.VISIBLE
        bannerAdapter.setItems(contents)
        binding.springDotsIndicator.setViewPager2(binding.bannerViewPager)
        // Auto-scroll takes its page count from idleViewModel.contents rather than from the
        // contents passed in here.
        startBannerAutoScroll(binding.bannerViewPager)
    }

    /**
     * Any state other than Result.Available, null included, hides the campaign layout; a label
     * picks IndicatorView.WithLabel, otherwise Default.
     */
    internal fun showCampaign(state: GetCampaignInfoUseCase.State?) {
        binding.campaignLayout.isVisible = state is GetCampaignInfoUseCase.Result.Available
        if (state is GetCampaignInfoUseCase.Result.Available) {
            binding.campaignLayout.setView(
                state.label?.let {
                    IndicatorView.WithLabel(state.info, it)
                } ?: IndicatorView.Default(state.info)
            )
        }
    }

    /**
     * Builds the grid in order: products, then the delivery tile if enabled, then the student tile
     * for school corporate accounts. Four products with delivery on for a non-school account give
     * five items, two rows in the three-column grid.
     */
    internal fun showProducts(response: ProductSearchResponse) {
        listItems.clear()
        products.clear()
        products.addAll(response.products)

        // Each click requests a ride with the product's type and vehicle category, and only then
        // logs the click.
        for (product in products) {
            listItems.add(
                IdleItem(
                    IdleItemType.PRODUCT, product = product,
                    onClick = {
                        (activity as? IdleActionListener)?.requestRide(
                            IdleRequest.RequestRideIdlePlaceholder(ProductType.fromValue(product._productType), VehicleCategory.fromCode(product.carType.code))
                        )
                        logger.logProductClick(product)

                    }
                )
            )
        }

        // Delivery
        if (deliveryEnabled) {
            listItems.add(
                IdleItem(
                    type = IdleItemType.DELIVERY,
                    deliveyBannerModel = DeliveyBannerModel(
                        R.drawable.ic_menu_delivery,
                        Region.CAMBODIA.deliveryTitle()
                    ),
                    onClick = {
                        startActivity(
                            DeliveryMainActivity.createIntent(
                                mapActivity
                            )
                        )
                    }
                )
            )
        }

        // Student
        if (profileViewModel.getCorporateInfo().corpType == CorporateType.SCHOOL) {
            // The school check runs each time products are shown, so it reflects the corporate
            // info at that moment.
            listItems.add(
                IdleItem(
                    IdleItemType.STUDENT,
                    studentModel = StudentModel(
                        R.drawable.icn_students,
                        R.string.label_students_main
                    ),
                    onClick = {
                        orderLocationSearchViewModel.updateSearchPlaceType(SearchPlaceType.PICKUP)
                        // The booking page opens on the student fleet, asking the pick-up first.
                        (activity as? IdleActionListener)?.requestRide(IdleRequest.RequestRideIdlePlaceholder(currentType = ProductType.StudentFleet))
                    }
                )
            )
        }

        // A full refresh is needed because the list was cleared and refilled in place.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Null or empty destinations show the empty layout; otherwise the list is filtered, mapped to
     * items and pushed to the adapter.
     */
    internal fun showLastDestinations(destinations: RideDestinations) {
        if (destinations.rideDestinations.isNullOrEmpty()) {
            binding.lastDestinationEmptyLayout.visible()
            binding.lastDestinationRecyclerView.gone()
        } else {
            binding.lastDestinationEmptyLayout.gone()
            binding.lastDestinationRecyclerView.visible()
            // Drops entries whose destination name or any waypoint name contains "Unnamed Road".
            // mapIndexed runs after the filter, so the index sent to onDestinationSelected counts
            // filtered items: from [unnamed A, B], B gets index 0.
            destinations.rideDestinations?.filter { rideDestination ->
                // filter unnamed road
                if (rideDestination.destination?.name?.contains(
                        "Unnamed Road"
                    ) == true) return@filter false
                if (rideDestination.wayPoints?.any { wayPoint ->
                        wayPoint.name?.contains(
                                "Unnamed Road")
                            ?: false} == true) return@filter false
                return@filter true
            }?.mapIndexed { index, rideDestination ->
                DestinationItem(rideDestination) {
                    (activity as? IdleActionListener)?.onDestinationSelected(index, rideDestination)
                }
            }?.let { destinations ->
                if (!::idleDestinationAdapter.isInitialized) {
                    // Created once per fragment, with its region fixed at that time and Cambodia
                    // used when none is stored.
                    idleDestinationAdapter = IdleDestinationAdapter(preference.getRegion()?.region ?: Region.CAMBODIA)
                }
                // Attaches the adapter only when the view does not already hold it, so repeated
                // updates just replace the items.
                if (binding.lastDestinationRecyclerView.adapter !== idleDestinationAdapter) {
                    binding.lastDestinationRecyclerView.adapter = idleDestinationAdapter
                }
                idleDestinationAdapter.setItems(destinations)
            }
        }
    }

    /**
     * Null models are ignored; otherwise the location becomes the pickup in both view models.
     */
    internal fun updateCurrentLocation(model: LocationInfoModel?) {
        if (model == null) return
        orderLocationSearchViewModel.updatePlace(SearchPlaceType.PICKUP, SelectedPlace.WithMapLocation(model))
        orderLocationSearchViewModel.updateSelectedPlace(SelectedPlace.WithMapLocation(model))
        mapViewModel.setPickUp(SelectedPlace.AfterSelectedMyLocation(model))
        // The destination is reset, so a later requestRideData searches with a
        // SelectedPlace.NotAvailable destination.
        mapViewModel.setDestination(SelectedPlace.NotAvailable)
    }

    /**
     * Any previous job is cancelled first so only one loop runs; the loop lives in the view
     * lifecycle scope and stops with the view.
     */
    private fun startBannerAutoScroll(pager: ViewPager2) {
        val size = idleViewModel.contents.value.size
        bannerJob?.cancel()
        // With zero or one banner there is nothing to rotate and bannerJob stays cancelled or
        // null.
        if (size <= 1) return
        bannerJob = viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                delay(3000L)
                // Every three seconds the page advances and wraps: with 3 banners, page 2 goes to
                // (2 + 1) % 3 = 0.
                pager.currentItem = (pager.currentItem + 1) % size
            }
        }
    }

    override fun setNewBadgeVisible(visible: Boolean) {
        binding.idleNewBadgeIcon.isVisible = visible
    }

    override fun onBannerClick() {
        idleViewModel.loadBanners(requireContext(), 3, BannerTag.RIDER_APP_MAIN_349_161)
    }

    override fun getIdleType(): IdleType {
        return IdleType.KH_IDLE
    }

    /**
     * Uses the same count and tag as onBannerClick, with the locale read from the R.string.locale
     * resource.
     */
    override suspend fun fetchBanners() {
        idleViewModel.refreshWithLocale(
            requireContext(),
            3,
            BannerTag.RIDER_APP_MAIN_349_161,
            LocaleModel.fromLocale(getString(R.string.locale)).locale
        )
    }

    //region Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * The disposables are released with the fragment itself, not with each view.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Nulling bannerJob after cancelling keeps a late idle scroll callback from restarting the
     * loop.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bannerJob?.cancel()
        bannerJob = null

        (activity as? MainActivityHost)?.let {
            // The loading count is reset to 0 only when the host is a MainActivityHost, just
            // before that host is told the fragment is gone.
            idleViewModel.loadingCountLiveData.postValue(0)
            it.onFragmentDestroyed()
        }
    }

    /**
     * Campaign info is fetched again on every resume, so the indicator refreshes when the screen
     * returns.
     */
    override fun onResume() {
        super.onResume()
        idleViewModel.loadCampaignInfo()
    }

    /**
     * Order matters: the pager adapter is set before banners can arrive, lists are cleared before
     * initViews builds the adapter over them, and collectors start only after views and listeners
     * exist.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        logger.logScreen("khmain")

        binding.bannerViewPager.adapter = bannerAdapter
        resetState()
        initViews()
        initListeners()
        observeViewModels()
        mapViewModel.onIdleScreenReady()
    }
    //endregion

    override fun onLocaleChanged() {
        idleViewModel.loadRegionInfo(
            LocaleModel.fromLocale(getString(R.string.locale)).locale
        )
    }

    /**
     * Collects search results while the view is at least STARTED; collectLatest drops work for a
     * result that a newer one replaces.
     */
    private fun collectProducts(
        owner: Fragment = this,
        state: Lifecycle.State = Lifecycle.State.STARTED,
    ) {
        owner.viewLifecycleOwner.lifecycleScope.launch {
            owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                // transformLatest passes each value unchanged, distinctUntilChanged skips equal
                // consecutive results, and null values are ignored.
                idleViewModel.searchResultStateFlow
                    .transformLatest { value -> emit(value) }
                    .distinctUntilChanged()
                    .collectLatest { value -> value?.let { invokeWithResult(it) } }
            }
        }
    }

    private fun collectProductList(
        owner: Fragment = this,
        state: Lifecycle.State = Lifecycle.State.STARTED,
    ) {
        owner.viewLifecycleOwner.lifecycleScope.launch {
            owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                idleViewModel.products
                    .collectLatest { value -> invokeState(value) }
            }
        }
    }

    /**
     * Uses CREATED, so idle-type events keep reaching the location view model while the view is
     * stopped but not destroyed.
     */
    private fun collectStatus(
        owner: Fragment = this,
        state: Lifecycle.State = Lifecycle.State.CREATED,
    ) {
        owner.viewLifecycleOwner.lifecycleScope.launch {
            owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                idleViewModel.event
                    .collectLatest { value -> invokeWithLocation(value) }
            }
        }
    }

    /**
     * Only a Success with products changes anything; the response is stored in preferences before
     * the grid is rebuilt.
     */
    internal suspend fun invokeWithResult(result: Resource<ProductSearchResponse>) {
        when (result) {
            is Resource.Success -> {
                val response = result.data
                // An empty product list returns early, keeping the previous grid and stored
                // response.
                if (response.products.isEmpty()) return
                preference.productSearchResponse = response
                showProducts(response)
            }
            is Resource.Error -> {}
            Resource.Loading -> {}
        }
    }

    /**
     * Passes the event's idle type to the activity-scoped location view model.
     */
    internal suspend fun invokeWithLocation(idleType: IdleType) {
        locationViewModel.updateIdleState(idleType)
    }

    // Swallows every touch so the view underneath gets none.
    private object TouchConsumer : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            return true
        }
    }
}
