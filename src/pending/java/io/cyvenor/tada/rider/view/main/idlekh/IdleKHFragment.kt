package io.cyvenor.tada.rider.view.main.idlekh

import adapters.IdleDestinationAdapter
import adapters.IdleProductAdapter
import adapters.SpacingItemDecoration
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
import banner.BannerContent
import campaign.GetCampaignInfoUseCase
import com.prisania.easiway.ewsharedlibrary.Models.CorporateType
import ext.gone
import ext.setOnSingleClickListener
import ext.viewBinding
import ext.visible
import home.BannerLinkHandler
import home.IdleActionListener
import home.LocationRequester
import idle.IdleType
import io.cyvenor.tada.R
import io.reactivex.disposables.CompositeDisposable
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.databinding.FragmentIdleKhBinding
import io.cyvenor.tada.rider.model.BannerTag
import io.cyvenor.tada.rider.model.DeliveyBannerModel
import io.cyvenor.tada.rider.model.LocaleModel
import io.cyvenor.tada.rider.model.ProductModel
import io.cyvenor.tada.rider.model.RideDestinations
import io.cyvenor.tada.rider.model.RideStatus
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.model.StudentModel
import io.cyvenor.tada.rider.model.response.ProductSearchResponse
import io.cyvenor.tada.rider.view.BaseActivity
import io.cyvenor.tada.rider.view.campaign.CampaignLandingActivity
import io.cyvenor.tada.rider.view.custom.IndicatorView
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.DeliveryMainActivity
import io.cyvenor.tada.rider.view.main.MainAction
import io.cyvenor.tada.rider.view.main.MapActivity
import io.cyvenor.tada.rider.view.main.MapLayer
import io.cyvenor.tada.rider.view.main.MapViewModel
import io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchViewModel
import io.cyvenor.tada.rider.view.setting.ProfileViewModel
import io.cyvenor.tada.rider.viewmodel.LocationViewModel
import items.DestinationItem
import items.IdleItem
import items.IdleItemType
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import logging.Logger
import mapper.toSearchPlace
import pref.Preference
import region.Region
import resource.Resource
import screen.ScreenType
import search.SearchPlaceType

class IdleKHFragment : IdleBaseFragment(R.layout.fragment_idle_kh), LocationRequester {

    companion object

    @Inject
    lateinit var preference: Preference

    @Inject
    lateinit var logger: Logger

    /**
     * This cast runs on first use and throws if the fragment is hosted by any activity other than
     * MapActivity.
     */
    private val mapActivity: MapActivity by lazy { activity as MapActivity }

    private val binding by viewBinding(FragmentIdleKhBinding::bind)

    /**
     * Built on first use with requireContext(), so the first banner click must happen while the
     * fragment is attached.
     */
    private val helper: BannerLinkHandler by lazy {
        BannerLinkHandler(requireContext(), logger)
    }
    private var adapter: IdleProductAdapter? = null
    private lateinit var idleDestinationAdapter: IdleDestinationAdapter
    private val bannerAdapter: BannerAdapter by lazy {
        BannerAdapter { banner -> helper.handle(banner) }
    }
    private val listItems = mutableListOf<IdleItem>()
    private val products = mutableListOf<ProductModel>()

    private val idleViewModel: IdleKHViewModel by viewModels()
    private val mapViewModel: MapViewModel by activityViewModels()
    private val locationViewModel: LocationViewModel by activityViewModels()
    private val profileViewModel: ProfileViewModel by viewModels()

    private val orderLocationSearchViewModel: OrderLocationSearchViewModel by activityViewModels()

    private var bannerJob: Job? = null

    private val disposables = CompositeDisposable()

    private var deliveryEnabled: Boolean = false

    private fun resetState() {
        mapViewModel.resetIdle()
        listItems.clear()
        products.clear()
        // The adapter is still null on the first view creation; here it only clears items left
        // from an earlier view.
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

        binding.bannerViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Auto scroll stays off while bannerJob is null, as it is after onDestroyView
                    // or when there were too few banners to start it.
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // Restart auto scroll only after it was stopped by a drag
                        if (bannerJob?.isActive != false) return
                        startBannerAutoScroll(binding.bannerViewPager)
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        bannerJob?.cancel()
                    }
                }
            }
        })

        binding.campaignLayout.setOnCampaignClicked {
            startActivity(CampaignLandingActivity.createIntent(requireContext()))
        }
    }

    private fun initViews() {
        binding.textHomeGreetingTitle.text = getString(
            R.string.label_home_greeting_title,
            preference.userName()
        )

        // Set only once, so repeated calls keep the existing layout manager.
        if (binding.lastDestinationRecyclerView.layoutManager == null) {
            val layoutManager = object : LinearLayoutManager(mapActivity) {
                override fun canScrollVertically(): Boolean = false
            }
            binding.lastDestinationRecyclerView.layoutManager = layoutManager
        }

        val region = preference.regionModel()?.region
        // showProducts and resetState refill listItems in place and then notify this adapter, so
        // listItems must not be replaced with a new list.
        adapter = IdleProductAdapter(listItems, region)
        binding.currentRideList.run {
            adapter = this@IdleKHFragment.adapter
            if (layoutManager == null) {
                // The span count 3 is repeated in the decoration below; keep them equal. The
                // decoration is only added together with a new layout manager, so spacing is not
                // added twice.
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
        idleViewModel.skeletonCounter.observe(viewLifecycleOwner) { count ->
            (activity as? BaseActivity)?.let { activity ->
                val counter = locationViewModel.skeletonCounter.value ?: 0
                // A null location counter counts as 0; this counter is shown only while the
                // location skeleton is not counting.
                if (counter <= 0) {
                    activity.showSkeleton(count)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mapViewModel.ongoingRide.collect {
                    it?.let {
                        binding.alertOngoingRide.isVisible = true
                    } ?: let {
                        binding.alertOngoingRide.isVisible = false
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                idleViewModel.banners.collect {
                    showBanners(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                idleViewModel.campaign.collect {
                    showCampaign(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null result leaves the current product list as it is.
                mapViewModel.productSearchResult.collect {
                    it?.let {
                        showProducts(it)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mapViewModel.lastDestinations.collect {
                    showLastDestinations(it)
                }
            }
        }

        locationViewModel.currentLocation().observe(viewLifecycleOwner) { locationInfoModelResource ->
            val resource = locationInfoModelResource.peekContent() ?: return@observe
            // Only successful location results are used, and only while the map is on the default
            // layer.
            if (resource !is Resource.Success) return@observe

            val model = resource.data as LocationInfoModel?
            if (!mapViewModel.isLayer(MapLayer.MapLayerDefault)) return@observe
            updateCurrentLocation(model)

            // A pending product takes precedence: its estimate is requested instead of refreshing
            // ride data.
            mapViewModel.pendingProduct()?.let { product ->
                mapViewModel.requestEstimate(product)
            } ?: let {
                requestRideData()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                idleViewModel.deliveryEnabled.collect {
                    // Only cached here; showProducts reads it while building the list, so a change
                    // shows up with the next product result.
                    deliveryEnabled = it
                }
            }
        }

    }

    private fun requestRideData() {
        // An estimate needs both pickup and drop-off; if either is missing, nothing is requested.
        val pickup = mapViewModel.pickupLocation().value ?: return
        val dropOff = mapViewModel.dropOffLocation().value ?: return
        // A missing status falls back to WAITPAY before the isOngoing check.
        val rideStatus = mapViewModel.rideStatus() ?: RideStatus.WAITPAY

        if (mapViewModel.isLayer(MapLayer.MapLayerDefault) && !rideStatus.isOngoing()) {
            idleViewModel.fetchRideEstimate(pickup,
                dropOff,
                mapViewModel.rideOption())
        }
    }


    private fun showBanners(contents: List<BannerContent>) {
        if (contents.isEmpty()) {
            binding.bannerLayout.visibility = View.GONE
            return
        }

        binding.bannerLayout.visibility = View.VISIBLE
        bannerAdapter.setItems(contents)
        // Re-bound on every non-empty list so the dots match the current page count.
        binding.springDotsIndicator.setViewPager2(binding.bannerViewPager)
        startBannerAutoScroll(binding.bannerViewPager)
    }

    private fun showCampaign(state: GetCampaignInfoUseCase.State) {
        binding.campaignLayout.isVisible = state is GetCampaignInfoUseCase.State.Available
        if (state is GetCampaignInfoUseCase.State.Available) {
            binding.campaignLayout.setView(
                state.label?.let {
                    // A null label falls back to the default indicator.
                    IndicatorView.WithLabel(state.info, it)
                } ?: IndicatorView.Default(state.info)
            )
        }
    }

    private fun showProducts(response: ProductSearchResponse) {
        // The grid is rebuilt from scratch in this order: products, then the delivery tile, then
        // the student tile.
        listItems.clear()
        products.clear()
        products.addAll(response.products)

        for (product in products) {
            listItems.add(
                IdleItem(
                    IdleItemType.PRODUCT, product = product,
                    onClick = {
                        (activity as? IdleActionListener)?.onAction(
                            MainAction.SelectProduct(product)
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
        if (profileViewModel.corporate()?.corpType == CorporateType.SCHOOL) {
            listItems.add(
                IdleItem(
                    IdleItemType.STUDENT,
                    studentModel = StudentModel(
                        R.drawable.icn_students,
                        R.string.label_students_main
                    ),
                    onClick = {
                        orderLocationSearchViewModel.setSearchPlaceType(SearchPlaceType.PICKUP)
                        mapActivity.showRideRequest()
                        mapViewModel.moveToIdle()
                        mapViewModel.setRequestOpen(true)
                        mapViewModel.setSchoolPick(true)
                        mapViewModel.updateRequest(isStudent = true)
                    }
                )
            )
        }

        adapter?.notifyDataSetChanged()
    }

    private fun showLastDestinations(destinations: RideDestinations) {
        // A null list is handled like an empty one.
        if (destinations.getRideDestinations().isNullOrEmpty()) {
            binding.lastDestinationEmptyLayout.visible()
            binding.lastDestinationRecyclerView.gone()
        } else {
            binding.lastDestinationEmptyLayout.gone()
            binding.lastDestinationRecyclerView.visible()
            // An entry is dropped if its destination name or any waypoint name contains "Unnamed
            // Road"; null names are kept. The index given to onDestinationClick counts only the
            // kept entries, so it can differ from the position in getRideDestinations().
            destinations.getRideDestinations()?.filter { rideDestination ->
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
                    (activity as? IdleActionListener)?.onDestinationClick(index, rideDestination)
                }
            }?.let { destinations ->
                if (!::idleDestinationAdapter.isInitialized) {
                    idleDestinationAdapter = IdleDestinationAdapter(preference.regionModel()?.region ?: Region.CAMBODIA)
                    binding.lastDestinationRecyclerView.adapter = idleDestinationAdapter
                }
                idleDestinationAdapter.setItems(destinations)
            }
        }
    }

    private fun updateCurrentLocation(model: LocationInfoModel?) {
        if (model == null) return
        orderLocationSearchViewModel.locationSubject().onNext(toSearchPlace(model))
        orderLocationSearchViewModel.selectPlace(SelectedPlace.WithMapLocation(model))
        mapViewModel.setPickupPlace(SelectedPlace.AfterSelectedMyLocation(model))
        // Choosing the current location as pickup clears any drop-off.
        mapViewModel.setDropOffPlace(SelectedPlace.NotAvailable)
    }

    private fun startBannerAutoScroll(pager: ViewPager2) {
        // The page count comes from the view model's banner list, not from the pager. Any running
        // loop is cancelled before the size check, so at most one loop runs and fewer than two
        // banners leaves auto scroll off.
        val size = idleViewModel.banners.value.size
        bannerJob?.cancel()
        if (size <= 1) return
        bannerJob = viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                delay(3000L)
                // Wraps to the first page: with 3 banners the pages go 0, 1, 2, 0, one step every
                // 3 seconds.
                pager.currentItem = (pager.currentItem + 1) % size
            }
        }
    }

    override fun setNewBadgeVisible(visible: Boolean) {
        binding.idleNewBadgeIcon.isVisible = visible
    }

    override fun onBannerClick() {
        // Uses the same count and tag as fetchBanners.
        idleViewModel.openBanners(requireContext(), 3, BannerTag.RIDER_APP_MAIN_349_161)
    }

    override fun getScreenType(): ScreenType {
        return ScreenType.KH_IDLE
    }

    override suspend fun fetchBanners() {
        idleViewModel.loadBanners(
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

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared to null as well as cancelled, so the page-change callback does not restart auto
        // scroll once the view is gone.
        bannerJob?.cancel()
        bannerJob = null

        (activity as? BaseActivity)?.let {
            // The counter is reset to 0 and the skeleton hidden, so no skeleton stays on the
            // activity after this view is destroyed.
            idleViewModel.skeletonCounter.postValue(0)
            it.hideSkeleton()
        }
    }

    override fun onResume() {
        super.onResume()
        idleViewModel.refresh()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        logger.logScreen("khmain")

        // The pager adapter is set before any banners arrive from the collectors.
        binding.bannerViewPager.adapter = bannerAdapter
        binding.bannerViewPager.c()
        // Runs before initViews so items left from an earlier view are cleared before a new
        // adapter is built over the same list.
        resetState()
        initViews()
        initListeners()
        // Must follow initViews: the collectors fill listItems and notify the adapter that
        // initViews creates.
        observeViewModels()
        mapViewModel.refreshIdle()
    }
    //endregion

    override fun onLocaleChanged() {
        idleViewModel.changeLocale(
            LocaleModel.fromLocale(getString(R.string.locale)).locale
        )
    }

    private fun collectProducts(
        owner: Fragment = this,
        state: Lifecycle.State = Lifecycle.State.STARTED,
    ) {
        // viewLifecycleOwner throws if the view doesn't exist yet, so call this only while the
        // view exists. Collection restarts whenever the view reaches STARTED and is cancelled when
        // it drops below.
        owner.viewLifecycleOwner.lifecycleScope.launch {
            owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                // Equal consecutive states are dropped, and a newer state cancels a handler still
                // running for the previous one.
                idleViewModel.idleState
                    .transformLatest { value -> emit(value) }
                    .distinctUntilChanged()
                    .collectLatest { value -> handleProductResult(value) }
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
                    .collectLatest { value -> handleProductList(value) }
            }
        }
    }

    /**
     * Defaults to CREATED, so status is still handled while the view is stopped, unlike the
     * STARTED collectors above.
     */
    private fun collectStatus(
        owner: Fragment = this,
        state: Lifecycle.State = Lifecycle.State.CREATED,
    ) {
        owner.viewLifecycleOwner.lifecycleScope.launch {
            owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                idleViewModel.status
                    .collectLatest { value -> handleStatus(value) }
            }
        }
    }

    private suspend fun invokeWithResult(result: Resource<ProductSearchResponse>) {
        when (result) {
            is Resource.Success -> {
                val response = result.data
                // An empty product list neither overwrites the saved products nor changes what is
                // shown.
                if (response.products.isEmpty()) return
                preference.saveProducts(response)
                callShowProducts(response)
            }
            is Resource.Error -> {}
            Resource.Loading -> {}
        }
    }

    private suspend fun invokeWithLocation(idleType: IdleType) {
        locationViewModel.updateIdleState(idleType)
    }

    // Swallows every touch so the view underneath gets none.
    private object TouchConsumer : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            return true
        }
    }
}
