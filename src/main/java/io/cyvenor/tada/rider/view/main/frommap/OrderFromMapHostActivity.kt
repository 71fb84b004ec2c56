package io.cyvenor.tada.rider.view.main.frommap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.base.BaseRiderActivity
import io.cyvenor.tada.common.models.LocationInfoModel
import injection.Injector
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.launch
import locationselect.OverlayScope

/**
 * What OrderFromMapActivity builds on: its layout, its view model and map fragment, the collectors
 * it overrides (started once the screen is created) and what the map's states are dispatched to.
 */
abstract class OrderFromMapHostActivity : BaseRiderActivity(), OverlayScope {

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityOrderRequestFromMapBinding.inflate(layoutInflater) }

    val viewModel by viewModels<OrderFromMapSelectionViewModel>()

    private val hostParameter by lazy {
        intent.getParcelableExtra<OrderFromMapActivity.Parameter>(EXTRA_PARAMETER)
    }

    abstract suspend fun collectPickUpIcon(owner: LifecycleOwner, minState: Lifecycle.State, view: OrderFromMapView)

    abstract suspend fun collectViewModel(owner: LifecycleOwner, minState: Lifecycle.State, view: OrderFromMapView)

    abstract suspend fun collectButtons(owner: LifecycleOwner, minState: Lifecycle.State)

    abstract suspend fun collectActions(owner: LifecycleOwner, minState: Lifecycle.State)

    abstract suspend fun collectOrders()

    init {
        // The map fragment gets its stored settings as it attaches, a restored one included.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f is OrderFromMapFragment) Injector.inject(f)
            }
        }, false)
    }

    fun mapFragment(): OrderFromMapView? = supportFragmentManager.findFragmentByTag(FRAGMENT_MAP) as? OrderFromMapView

    /**
     * The map settled: on a place, that place is picked; on a bare point, its address and the places
     * near it are looked up, unless the screen offers only its listed places (SelectPoi).
     */
    fun dispatchFragmentEvent(data: OrderFromMapFragment.IdleData) {
        when (data) {
            is OrderFromMapFragment.IdleData.Location -> viewModel.setSelection(data.locationInfoModel)
            is OrderFromMapFragment.IdleData.LatLng -> {
                viewModel.setSelection(null)
                if (hostParameter is OrderFromMapActivity.Parameter.SelectPoi) return
                viewModel.reverseGeocode(data.latLng)
                viewModel.loadPois(data.latLng)
            }
        }
    }

    fun dispatchLocationSelected(location: LocationInfoModel) {
        viewModel.setSelection(location)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (mapFragment() == null) {
            val initialLocation = hostParameter?.selectedLocationInfo
            val parameter = when (val param = hostParameter) {
                is OrderFromMapActivity.Parameter.SelectPoi ->
                    OrderFromMapFragment.Parameter.SelectPoi(initialLocation, param.subPlaceList)
                is OrderFromMapActivity.Parameter.SearchMap, null ->
                    OrderFromMapFragment.Parameter.SearchMap(initialLocation)
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.map_layer, OrderFromMapFragment.create(parameter), FRAGMENT_MAP)
                .commitNow()
        }
        binding.confirmButton.setOnClickListener {
            val location = viewModel.locationInfoState().value ?: return@setOnClickListener
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_LOCATION, location))
            finish()
        }
    }

    // Started after onCreate has run through (the injection of the Hilt base included).
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val view = mapFragment() ?: return
        val owner: LifecycleOwner = this
        lifecycleScope.launch { collectPickUpIcon(owner, Lifecycle.State.STARTED, view) }
        lifecycleScope.launch { collectViewModel(owner, Lifecycle.State.STARTED, view) }
        lifecycleScope.launch { collectButtons(owner, Lifecycle.State.STARTED) }
        lifecycleScope.launch { collectActions(owner, Lifecycle.State.STARTED) }
        lifecycleScope.launch { collectOrders() }
    }

    /** With no place given, the map starts on the rider's own location. */
    override fun notifyMapReady() {
        if (hostParameter?.selectedLocationInfo == null) {
            viewModel.showMyLocation(true)
        }
    }

    private companion object {
        // The keys OrderFromMapActivity and its callers use.
        const val EXTRA_PARAMETER = "_FromMap/EXTRA_PARAMETER"
        const val RESULT_LOCATION = "_FromMap/RESULT_LOCATION"
        const val FRAGMENT_MAP = "_FromMapFragment"
    }
}
