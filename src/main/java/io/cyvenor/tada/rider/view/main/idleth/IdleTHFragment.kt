/*
 * Shows the Thailand idle home screen: a greeting, ride-type buttons, recent destinations, a
 * rotating banner pager and a mission panel, all driven by IdleTHViewModel's uiState.
 * onViewCreated gives the pager its adapter, sets up views and click handlers, then starts two
 * collectors tied to the view lifecycle. The state collector switches between the normal layout
 * and a scroll-locked coming-soon view based on service availability. Each banner list shown
 * restarts one auto-scroll coroutine held in bannerJob. The skeleton counter reaches the MainHost
 * only while the location view model's counter is zero or below.
 */
package io.cyvenor.tada.rider.view.main.idleth

import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.databinding.FragmentIdleThBinding
import io.cyvenor.tada.rider.model.BannerTag
import app.locale.Language as LocaleModel
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.model.RideDestinations
import io.cyvenor.tada.rider.view.main.MapActivity
import io.cyvenor.tada.rider.view.main.MapViewModel
import io.cyvenor.tada.rider.view.main.request.MapRequest
import io.cyvenor.tada.rider.view.mission.MissionActivity
import io.cyvenor.tada.rider.viewmodel.LocationViewModel
import io.cyvenor.tada.rider.view.HomeActivityHost
import io.cyvenor.tada.rider.view.MainHost
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import io.cyvenor.tada.rider.model.region.Region
import app.payment.VehicleCategory
import idle.IdleType
import banner.BannerAdapter
import listitems.DestinationItem
import destinations.IdleDestinationAdapter
import idle.CardAdapter
import location.LocationRequester
import home.MapActionListener
import missionui.MissionBanner as MissionPanel
import app.analytics.AnalyticsTracker
import io.cyvenor.tada.rider.view.main.logScreen
import app.preferences.PreferenceStorage as Preference
import extensions.gone
import extensions.setOnSingleClickListener
import extensions.viewBinding
import extensions.visible
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class IdleTHFragment : BaseIdleFragment(R.layout.fragment_idle_th), LocationRequester {
    private val binding by viewBinding(FragmentIdleThBinding::bind)
    /**
     * The cast happens on first use, so the hamburger toggle and the list's layout manager both
     * rely on the host activity being a MapActivity.
     */
    private val mapActivity by lazy { activity as MapActivity }
    /**
     * This adapter only serves to open a banner's link when bannerListAdapter reports a click.
     */
    private val bannerAdapter by lazy { CardAdapter(requireContext(), logger) }
    private val bannerListAdapter by lazy { BannerAdapter { model -> bannerAdapter.openLink(model) } }
    private val idleViewModel by viewModels<IdleTHViewModel>()
    private val mapViewModel by activityViewModels<MapViewModel>()
    private val locationViewModel by activityViewModels<LocationViewModel>()
    /**
     * This is disposed in onDestroy rather than onDestroyView, so it outlives any recreation of
     * the view.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds at most one auto-scroll coroutine; startBannerAutoScroll cancels the previous one
     * before starting another.
     */
    private var bannerJob: Job? = null
    /**
     * This is created on the first non-empty destination list and kept across view recreation,
     * which is why showLastDestinations reattaches it.
     */
    private lateinit var idleDestinationAdapter: IdleDestinationAdapter

    @Inject
    lateinit var preference: Preference

    @Inject
    lateinit var logger: AnalyticsTracker

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Resets the skeleton counter to 0 and clears the host's skeleton, but only when the activity
     * is a MainHost; postValue delivers the zero later, on the main thread.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bannerJob?.cancel()
        bannerJob = null
        (activity as? MainHost)?.let {
            idleViewModel.skeletonCounter.postValue(0)
            it.clearSkeleton()
        }
    }

    private fun initViews() = with(binding) {
        // Use AutoTransition() to animate changes instead of jumping instantly
        val transition = AutoTransition().excludeChildren(lastDestinationRecyclerView, true)

        // Apply the layout changes with animation
        TransitionManager.beginDelayedTransition(idleRoot, transition)

        greetingText.text = getString(R.string.label_home_greeting_title, preference.getUserName())
        // Set only once, with vertical scrolling turned off so the list does not scroll by itself.
        if (lastDestinationRecyclerView.layoutManager == null) {
            lastDestinationRecyclerView.layoutManager =
                object : LinearLayoutManager(mapActivity) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
        }

        seatOneLabel.text = getString(R.string.product_seat, "1")
        seatSixLabel.text = getString(R.string.product_seats, "6")
        // Puts each word of the label's current text on its own line; running it again on text
        // that has no spaces leaves it unchanged.
        productSeatsLabel.text = productSeatsLabel.text.toString().replace(" ", "\n")
        seatFourLabel.text = getString(R.string.product_seats, "4")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.logScreen("thmain")
        // The pager gets its adapter before observeViewModel runs, so the first banner state
        // already has an adapter to fill.
        binding.bannerViewPager.apply {
            adapter = bannerListAdapter
        }
        mapViewModel.loadInitialData()
        initViews()
        setupBindings()
        observeViewModel()
        mapViewModel.startObserving()
    }

    /**
     * Each ride button asks the activity to request a ride only if it implements
     * MapActionListener; otherwise the tap does nothing.
     */
    private fun setupBindings() = binding.run {
        buttonIdleHamburger.setOnSingleClickListener {
            if (mapActivity.isSheetExpanded()) {
                mapActivity.collapseSheet()
            } else {
                mapActivity.expandSheet()
            }
        }
        anyTadaBookButton.setOnSingleClickListener {
            (activity as? MapActionListener)?.requestRide(MapRequest(productType = ProductType.Any))
        }
        bikeButton.setOnSingleClickListener {
            (activity as? MapActionListener)?.requestRide(MapRequest(vehicleType = VehicleCategory.Bike))
        }
        economyLargeButton.setOnSingleClickListener {
            (activity as? MapActionListener)?.requestRide(MapRequest(vehicleType = VehicleCategory.EconomyLarge))
        }
    }

    companion object {
        private const val MAX_BANNER_COUNT = 3
    }

    override fun onLocaleChanged() {
        // The region comes from the locale string resource, so it follows whatever resources the
        // current locale selects.
        idleViewModel.applyRegion(LocaleModel.fromLocale(getString(R.string.locale)).locale)
    }

    override fun getTrackingScreen(): IdleType = IdleType.TH_IDLE

    /**
     * This suspending refresh passes the current locale, while loadBanners below requests content
     * without one.
     */
    override suspend fun fetchBanners() {
        idleViewModel.refreshContent(
            MAX_BANNER_COUNT,
            BannerTag.RIDER_APP_MAIN_349_161,
            LocaleModel.fromLocale(getString(R.string.locale)).locale
        )
    }

    private fun observeViewModel() {
        // The location view model's counter takes priority: a null value counts as 0, and any
        // positive value keeps this fragment's counter from reaching the host.
        idleViewModel.skeletonCounter.observe(viewLifecycleOwner) { counter ->
            (activity as? MainHost)?.let { host ->
                val locState = locationViewModel.skeletonCounter.value ?: 0
                if (locState <= 0) {
                    host.updateSkeleton(counter)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, at which
            // point it receives the current state again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                idleViewModel.uiState
                    .collectLatest { state ->
                        if (state == null) return@collectLatest
                        val isAvailable = state.isServiceAvailable()
                        binding.comingSoonImage.visibility =
                            if (!isAvailable) View.VISIBLE else View.GONE

                        // Destinations, banners and header state update only while service is
                        // available; otherwise they keep what was last shown.
                        if (isAvailable) {
                            // Normal state
                            binding.scrollView.setOnTouchListener(null) // Enable scroll

                            binding.comingSoonText.text = getString(R.string.label_home_greeting_desc)

                            showLastDestinations(state.destinations)
                            showBanners(state.banners)
                            (activity as? HomeActivityHost)?.updateHeaderState(state.contentStatus)
                        } else {
                            // The view scrolls back to the top before touches are blocked, so the
                            // coming-soon content is shown from the top; the listener returns true
                            // and swallows every touch.
                            binding.scrollView.scrollTo(0, 0)
                            // Disabled state
                            binding.scrollView.setOnTouchListener { _, _ -> true } // Consume and disable scroll
                            // Show the coming-soon message
                            binding.comingSoonText.text = getString(R.string.label_coming_soon)
                        }
                    }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // This collector reacts only when the missionPanel value changes by equality, so
                // other state updates do not replace the composed content.
                idleViewModel.uiState
                    .map { it?.missionPanel }
                    .distinctUntilChanged()
                    .collectLatest { panel ->
                        if (panel == null) return@collectLatest
                        // Each new panel replaces the composition; when the panel is not visible,
                        // the composition stays empty.
                        binding.composeView.setContent {
                            if (!panel.isVisible) return@setContent
                            MissionPanel(panel) {
                                // If the fragment is detached when the panel is tapped, context is
                                // null and nothing starts.
                                val context = context ?: return@MissionPanel
                                startActivity(MissionActivity.intentFor(context, panel.mission?.id))
                            }
                        }
                    }
            }
        }
    }

    /**
     * An empty list hides the whole banner area; otherwise the items are set, the indicator is
     * bound to the pager and auto-scroll restarts.
     */
    private fun showBanners(list: List<BannerModel>) {
        with(binding) {
            if (list.isEmpty()) {
                bannerLayout.visibility = View.GONE
                return
            }
            bannerLayout.visibility = View.VISIBLE
            bannerListAdapter.setItems(list)
            indicator.setViewPager2(bannerViewPager)
            startBannerAutoScroll(bannerViewPager)
        }
    }

    override fun setIdleNewBadgeVisible(visible: Boolean) {
        binding.idleNewBadgeIcon.visibility = if(visible) View.VISIBLE else View.GONE
    }

    override fun loadBanners() {
        idleViewModel.requestContent(MAX_BANNER_COUNT, BannerTag.RIDER_APP_MAIN_349_161)
    }

    /**
     * A null result or null list leaves both views as they were; only an empty list shows the
     * empty layout.
     */
    private fun showLastDestinations(destinations: RideDestinations?) {
        destinations ?: return
        val rideDestinations = destinations.rideDestinations ?: return
        with(binding) {
            if (rideDestinations.isEmpty()) {
                lastDestinationEmptyLayout.visible()
                lastDestinationRecyclerView.gone()
                return@with
            }

            lastDestinationEmptyLayout.gone()
            lastDestinationRecyclerView.visible()

            // Entries whose destination or any waypoint name contains "Unnamed Road" are dropped
            // before indexing. The index passed to selectDestination is therefore the position in
            // the filtered list: if the first of three entries is dropped, the second original
            // entry gets index 0.
            val uiItems = rideDestinations.filter {
                it.destination?.name?.contains("Unnamed Road") != true &&
                it.wayPoints?.any { wp -> wp.name?.contains("Unnamed Road") == true } != true
            }.mapIndexed { index, destination ->
                DestinationItem(destination = destination) {
                    (activity as? MapActionListener)?.selectDestination(index, destination)
                }
            }

            if (!::idleDestinationAdapter.isInitialized) {
                // The region is read once, from the saved preference or Thailand by default, when
                // the adapter is created.
                val region = preference.savedRegion()?.region ?: Region.THAILAND
                idleDestinationAdapter = IdleDestinationAdapter(region).also {
                    lastDestinationRecyclerView.adapter = it
                }
            }

            // A recreated view brings a new RecyclerView, so the kept adapter is attached again
            // whenever the view holds a different one.
            if (lastDestinationRecyclerView.adapter !== idleDestinationAdapter) {
                lastDestinationRecyclerView.adapter = idleDestinationAdapter
            }
            idleDestinationAdapter.setItems(uiItems)
        }
    }

    private fun startBannerAutoScroll(pager: ViewPager2) {
        // The banner count is read from the view model's current state, not from the list that
        // showBanners received.
        val banners = idleViewModel.uiState.value?.banners ?: emptyList()
        bannerJob?.cancel()
        // With zero or one banner, no job runs; any previous job has already been cancelled.
        if (banners.size <= 1) return

        // The loop runs in the view's lifecycle scope, so it also ends when the view is destroyed.
        bannerJob = viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                // The next page is read after the wait, from the page shown when it ends. For
                // example, with 3 banners on page 2, next is (2 + 1) % 3 = 0, so it wraps to the
                // first.
                delay(4000L)
                val next = (pager.currentItem + 1) % banners.size
                pager.setCurrentItem(next, true)
            }
        }
    }
}
