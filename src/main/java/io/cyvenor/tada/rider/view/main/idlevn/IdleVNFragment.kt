/*
 * Drives the Vietnam idle home screen: a greeting, ride buttons for Any, SUV and Bike, a list of
 * recent destinations, a banner carousel that scrolls by itself, and a mission banner.
 * onViewCreated sets the banner adapter, tells MapViewModel the screen is shown, fills the static
 * views, wires the clicks and starts the observers, and only then reports the screen ready. Three
 * collectors follow IdleVNViewModel while the view is at least STARTED. They push the idle type to
 * LocationViewModel, rebuild the content from uiState and redraw the mission banner. User actions
 * and state changes go to the host activity through MapActivity, MainActivityHost, ServiceInfoHost
 * and IdleActions.
 */
package io.cyvenor.tada.rider.view.main.idlevn

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import banner.BannerAdapter
import listitems.DestinationItem as CardItem
import destinations.IdleDestinationAdapter
import io.cyvenor.tada.rider.model.region.Region
import app.payment.VehicleCategory
import extensions.hide
import extensions.setOnDebouncedClickListener
import extensions.show
import extensions.viewBinding
import idle.CardAdapter
import idle.IdleActions
import location.LocationRequester
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.databinding.FragmentIdleVnBinding
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import io.cyvenor.tada.rider.model.BannerTag
import app.locale.Language as LocaleModel
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.model.RideDestinations
import io.cyvenor.tada.rider.view.MainActivityHost
import io.cyvenor.tada.rider.view.ServiceInfoHost
import io.cyvenor.tada.rider.view.main.IdleRequest
import io.cyvenor.tada.rider.view.main.MapActivity
import io.cyvenor.tada.rider.view.main.MapViewModel
import io.cyvenor.tada.rider.view.mission.MissionActivity
import io.cyvenor.tada.rider.viewmodel.LocationViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import io.cyvenor.tada.rider.view.main.logScreen
import missionui.MissionBanner
import app.preferences.PreferenceStorage as Preference
import idle.IdleType
import io.cyvenor.tada.rider.view.main.idlekh.IdleBaseFragment

/**
 * loadBanners, getIdleType, refreshIdleInfo, setNewBadgeVisible and refreshBanners are the hooks
 * the base class or LocationRequester can call on this screen.
 */
class IdleVNFragment : IdleBaseFragment(R.layout.fragment_idle_vn), LocationRequester {

    private val binding: FragmentIdleVnBinding by viewBinding(FragmentIdleVnBinding::bind)
    private val idleViewModel: IdleVNViewModel by viewModels()
    private val mapViewModel: MapViewModel by activityViewModels()
    private val locationViewModel: LocationViewModel by activityViewModels()

    @Inject
    lateinit var logger: AnalyticsTracker

    @Inject
    lateinit var preference: Preference

    /**
     * The cast runs on first use and its result is kept, so the host activity must be a
     * MapActivity by the time a click or initViews reads it.
     */
    private val mapActivity by lazy { activity as MapActivity }

    /**
     * requireContext makes this valid only after attach; bannerAdapter also sends banner taps here
     * through openLink.
     */
    private val cardAdapter by lazy { CardAdapter(requireContext(), logger) }

    private val bannerAdapter: BannerAdapter by lazy {
        BannerAdapter { item -> cardAdapter.openLink(item) }
    }

    /**
     * The running banner auto-scroll coroutine, or null when none has been started or the view was
     * destroyed.
     */
    private var bannerJob: Job? = null
    /**
     * Created the first time a non-empty destination list arrives and then reused for later lists.
     */
    private lateinit var idleDestinationAdapter: IdleDestinationAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops the scroll loop and drops the reference, so a new view starts without a stale job.
        bannerJob?.cancel()
        bannerJob = null

        // If the host is not a MainActivityHost, the method returns here and the skeleton counter
        // is not reset.
        val activity = activity as? MainActivityHost ?: return
        idleViewModel.skeletonCounter.postValue(0)
        activity.onFragmentDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logger.logScreen("vnmain")

        binding.bannerViewPager.adapter = bannerAdapter

        mapViewModel.onIdleScreenShown()

        initViews()
        bindClickListeners()
        observeViewModel()
        mapViewModel.onIdleScreenReady()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun observeViewModel() {
        binding.apply {
            // A value is passed to the host only while LocationViewModel's counter is zero or
            // unset. For example, with a location count of 2 an idle count of 1 is not passed on.
            idleViewModel.skeletonCounter.observe(viewLifecycleOwner) {
                (activity as? MainActivityHost)?.let { host ->
                    val count = locationViewModel.skeletonCounter.value ?: 0
                    if (count <= 0) host.onSkeletonCountChanged(it)
                }
            }

            // Each collector starts when the view reaches STARTED and is cancelled on STOP, so
            // hidden views get no updates.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    idleViewModel.idleTypeFlow.collectLatest {
                        locationViewModel.onIdleTypeChanged(it)
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // A null state is skipped and the last UI stays on screen.
                    idleViewModel.uiState.collectLatest { state ->
                        if (state == null) return@collectLatest

                        val available = state.isServiceAvailable
                        binding.comingSoonImage.visibility = if (!available) View.VISIBLE else View.GONE
                        // Available service unlocks scrolling and fills destinations, banners and
                        // service info; otherwise only the lock and the coming-soon text are
                        // applied.
                        if (available) {
                            binding.idleScrollView.setOnTouchListener(null)
                            binding.tvGreetingDescription.text = getString(R.string.label_home_greeting_desc)
                            updateDestinations(state.rideDestinations)
                            updateBanners(state.banners)
                            (activity as? ServiceInfoHost)?.onServiceInfoChanged(state.serviceInfo)
                            return@collectLatest
                        }

                        // Сервис недоступен: прокрутка заблокирована
                        binding.idleScrollView.scrollTo(0, 0)
                        binding.idleScrollView.setOnTouchListener { _, _ -> true }
                        binding.tvGreetingDescription.text = getString(R.string.label_coming_soon)
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Only the mission part is watched, and distinctUntilChanged stops the compose
                    // content from being set again when other state fields change.
                    idleViewModel.uiState
                        .mapLatest { it?.mission }
                        .distinctUntilChanged()
                        .collectLatest { mission ->
                            if (mission == null) return@collectLatest
                            // A disabled mission sets empty content, which removes any earlier
                            // banner.
                            binding.missionComposeView.setContent {
                                if (mission.isEnabled) {
                                    MissionBanner(mission) {
                                        // Context is null once the fragment is detached, so a late
                                        // tap then does nothing.
                                        context?.let {
                                            startActivity(
                                                MissionActivity.createIntent(it, mission.campaign?.id)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                }
            }
        }
    }

    private fun updateBanners(models: List<BannerModel>) {
        binding.apply {
            // An empty list hides the carousel and returns before submitting or restarting
            // auto-scroll.
            if (models.isEmpty()) {
                bannerLayout.visibility = View.GONE
                return
            }

            bannerLayout.visibility = View.VISIBLE

            // Этап 2. Наполняем список
            bannerAdapter.submitList(models)

            // шаг 3. включаем точки
            dotsIndicator.setViewPager2(bannerViewPager)

            // шаг 4. Включаем авто-play
            restartBannerAutoScroll(binding.bannerViewPager)
        }
    }

    private fun updateDestinations(rideDestinations: RideDestinations?) {
        // Null destinations return without touching visibility, so the previous list stays.
        val destinations = rideDestinations?.rideDestinations ?: return

        binding.apply {
            if (destinations.isEmpty()) {
                lastDestinationEmptyLayout.show()
                lastDestinationRecyclerView.hide()
                return
            }
            lastDestinationEmptyLayout.hide()
            lastDestinationRecyclerView.show()

            // A ride is dropped if its destination name or any waypoint name contains "Unnamed
            // Road". none{...} == false is true only when at least one waypoint matches, and null
            // waypoints give null, so such a ride is kept.
            val filterResult =
                destinations.filter { ride ->
                    !(ride.destination?.name?.contains("Unnamed Road") == true ||
                            ride.wayPoints?.none { wp -> wp.name?.contains("Unnamed Road") == true } == false)
                }

            // The index passed on is the position in the filtered list. If the second of three
            // rides is filtered out, the third ride reports index 1.
            val result = filterResult.mapIndexed { index, ride ->
                CardItem(ride) {
                    (activity as? IdleActions)?.onDestinationSelected(
                        index,
                        ride,
                    )
                }
            }

            // The region is read once from preferences, with VIETNAM as the fallback; a later
            // region change does not rebuild the adapter.
            if (!::idleDestinationAdapter.isInitialized) {
                val region = preference.currentRegion?.region ?: Region.VIETNAM
                idleDestinationAdapter = IdleDestinationAdapter(region)
            }
            // The adapter is assigned only when it differs, so the RecyclerView keeps its current
            // one on repeat updates.
            if (lastDestinationRecyclerView.adapter !== idleDestinationAdapter) {
                lastDestinationRecyclerView.adapter = idleDestinationAdapter
            }
            idleDestinationAdapter.set(result)
        }
    }

    /**** Старт автоматического пролистывания баннеров  (следующий - каждые 4 секунды)  */
    private fun restartBannerAutoScroll(viewBanner: ViewPager2) {
        // Slides are read from the view model's current state, not from the list updateBanners
        // received.
        val slides = idleViewModel.uiState.value?.banners ?: listOf()

        // Таймер для авто пролистывания
        bannerJob?.cancel()
        // The old job is always cancelled first. With zero or one slide no new loop starts,
        // because there is nothing to rotate.
        if (slides.size <= 1) return

        // The loop runs until it is cancelled by a drag, by a restart, or when the view lifecycle
        // scope ends.
        bannerJob = viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                // The modulo wraps the pager to the first slide. With 3 slides at index 2, (2 + 1)
                // % 3 = 0, and the index is fixed before the 4-second wait.
                val slideIndex = (viewBanner.currentItem + 1) % slides.size
                delay(4000L)
                viewBanner.setCurrentItem(slideIndex, true)
            }
        }
    }

    private fun bindClickListeners() {
        binding.apply {
            // When the menu is already open, a tap reorders the bottom sheet instead of opening
            // the menu again.
            buttonIdleHamburger.setOnDebouncedClickListener {
                mapActivity.apply {
                    if (this.isMenuOpened()) {
                        this.reorderBottomSheet()
                    } else {
                        this.openMenu()
                    }
                }
            }

            // Кнопка Any
            anyTadaButton.setOnDebouncedClickListener {
                (activity as? IdleActions)?.requestRide(
                    IdleRequest.RequestRideIdlePlaceholder(
                        currentType = ProductType.Any,
                    )
                )
            }

            // Кнопка SUV
            suvButton.setOnDebouncedClickListener {
                (activity as? IdleActions)?.requestRide(
                    IdleRequest.RequestRideIdlePlaceholder(
                        currentVehicleType = VehicleCategory.EconomyLarge,
                    )
                )
            }

            // Кнопка Bike
            bikeButton.setOnDebouncedClickListener {
                (activity as? IdleActions)?.requestRide(
                    IdleRequest.RequestRideIdlePlaceholder(
                        currentVehicleType = VehicleCategory.Bike,
                    )
                )
            }

            // A drag stops auto-scroll. When the pager settles and the job is no longer active,
            // scrolling restarts. A null job gives null == false, which is false, so it is not
            // restarted.
            bannerViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            if (bannerJob?.isActive == false) {
                                restartBannerAutoScroll(bannerViewPager)
                            }
                        }

                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            bannerJob?.cancel()
                        }
                    }
                }
            })
        }
    }

    private fun initViews() {
        binding.apply {
            // The stored user name is put into the greeting template.
            tvUsernameGreeting.text = getString(
                R.string.label_home_greeting_title,
                preference.userName,
            )

            // Пробелы заменяются переносами строк
            tvRideCreateRequest.text = binding.tvRideCreateRequest.text
                .toString()
                .replace(" ", "\n")

            // Количество Сидений
            tvseat7.text = getString(R.string.product_seats, "7")
            // One seat uses the singular string resource; 4 and 7 use the plural one.
            tvseat1.text = getString(R.string.product_seat, "1")
            tvseat4.text = getString(R.string.product_seats, "4")

            // recycler view settings: вертикальная прокрутка отключена
            if (lastDestinationRecyclerView.layoutManager == null) {
                // Turning off vertical scrolling lets the outer idle scroll view handle all
                // scrolling. It is set only when no layout manager exists yet.
                val layoutManager = object : LinearLayoutManager(mapActivity) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                lastDestinationRecyclerView.layoutManager = layoutManager
            }
        }
    }

    /**
     * The locale comes from the R.string.locale resource, so banners follow the app's language.
     */
    override suspend fun loadBanners() {
        idleViewModel.fetchBanners(
            requireContext(), 3, BannerTag.RIDER_APP_MAIN_349_161, LocaleModel.fromLocale(getString(R.string.locale)).locale)
    }

    /**
     * Marks this screen as the VN idle type for the base class.
     */
    override fun getIdleType(): IdleType {
        return IdleType.VN_IDLE
    }

    /**
     * Idle info is fetched for the same locale that is used for banners.
     */
    override fun refreshIdleInfo() { idleViewModel.fetchIdleInfo(LocaleModel.fromLocale(getString(R.string.locale)).locale) }

    /**
     * GONE removes the badge from layout instead of only hiding it.
     */
    override fun setNewBadgeVisible(visible: Boolean) {
        binding.idleNewBadgeIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Same count and tag as loadBanners, but no locale is passed here.
     */
    override fun refreshBanners() { idleViewModel.refreshBanners(requireContext(), 3, BannerTag.RIDER_APP_MAIN_349_161) }

    companion object
}
