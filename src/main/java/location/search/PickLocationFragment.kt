/*
 * Shows a map on which the user picks a location by moving the camera, and reports the camera
 * target to the parent fragment each time the camera comes to rest. Once onEvent receives the map,
 * it reads the optional preselected location from the arguments. It centers the camera there, or
 * on the device location if there is none, then applies padding and registers the camera
 * listeners. The preselected model is used up by the first idle event, so the initial programmatic
 * move is not reported as a pick. isLocating is exposed as the loading state: a gesture-driven
 * camera move sets it true, and requestCurrentLocation sets it false.
 */
package location.search

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import app.base.BaseRiderActivity
import app.fare.display.dpToPx
import app.map.CameraUpdates
import app.map.MapCallback
import app.map.MapWrapper
import app.map.setupMap
import app.preferences.PreferenceStorage
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.toLatLng
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger

class PickLocationFragment : BaseMapFragment(), MapCallback,
    LocationRequester {

    companion object {
        /**
         * The model may be null, in which case initializeMap starts the map on the device location
         * instead.
         */
        fun newInstance(selectedLocationInfoModel: LocationInfoModel?) = PickLocationFragment()
            .apply {
                arguments = bundleOf(
                    "SELECTED_LOCATION_INFO" to selectedLocationInfoModel
                )
            }
    }

    override fun getLoadingState(): StateFlow<Boolean> = isLocating.asStateFlow()
    override fun requestCurrentLocation() {
        // In the location callback, padding is cleared before the camera animates to the device
        // location at zoom 17 over 1000 ms. The point is therefore centered on the whole map
        // rather than on the padded area.
        activity.requestLocation({
            /** ignored **/
        }, { location ->
            map?.apply {
                setPadding(
                    0,
                    0,
                    0,
                    0
                )

                animateCamera(
                    CameraUpdates.fromLatLngZoom(
                        TadaLatLng(location.latitude, location.longitude),
                        17F
                    ),
                    1000, null
                )
            }
        })

        // This runs as soon as the request has been made, without waiting for the location
        // callback.
        isLocating.value = false
    }

    @Inject
    lateinit var preference: PreferenceStorage

    private var map: MapWrapper? = null

    private var context: Context? = null

    /**
     * The host activity must be a BaseRiderActivity; any other host throws ClassCastException on
     * first use.
     */
    private val activity by lazy {
        requireActivity() as BaseRiderActivity
    }

    /**
     * Non-null only until the first camera idle event after the map arrives.
     */
    private var selectedLocationInfoModel: LocationInfoModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        setupMap(this, this)
    }

    private val isLocating = MutableStateFlow(false)

    override fun onEvent(map: MapWrapper) {
        selectedLocationInfoModel =
            arguments?.getParcelable("SELECTED_LOCATION_INFO")
        this.map = map
        initializeMap()
        applyMapPadding()
        map.uiSettings.isMapToolbarEnabled = false

        // This fires every time the camera settles, including after the initial moveCamera in
        // initializeMap.
        map.setCameraIdleListener { dispatchSearchResult() }
        map.setCameraMoveStartedListener { reason ->
            // a move started by a user gesture
            if (reason == 1)
                isLocating.value = true
        }
    }

    private fun dispatchSearchResult() {
        val map = map ?: return
        // Example: with a preselected location, the first idle event only clears the model and
        // posts nothing; the next idle event, after the user drags the map, posts the camera
        // target.
        if (selectedLocationInfoModel != null) {
            /** consume selectedLocationInfo first **/
            selectedLocationInfoModel = null
        } else {
            val cameraLatLng = map.getCameraTarget()
            // The parent must listen on parentFragmentManager under this key. The value is the
            // camera target, stored under EXT_RESULT.
            parentFragmentManager.setFragmentResult(
                "MAP_SEARCH_FRAGMENT_TAG",
                bundleOf("EXT_RESULT" to cameraLatLng)
            )
        }
    }

    private fun initializeMap() {
        this.map?.apply {

            uiSettings.isMyLocationButtonEnabled = false

            // If enabling the my-location layer throws a SecurityException, it is logged and map
            // setup goes on without that layer.
            try {
                val isPermissionGranted = activity.checkLocationPermission()
                isMyLocationEnabled = isPermissionGranted

            } catch (exception: SecurityException) {
                exception.printStackTrace()
                Logger.logExceptions(exception)
            }

            // Loading starts true only when a preselected location exists. Otherwise
            // requestCurrentLocation sets it false at once.
            isLocating.value = selectedLocationInfoModel != null

            selectedLocationInfoModel?.let {
                // moveCamera jumps to the position without animation, at the same zoom 17 used for
                // the device location.
                moveCamera(
                    CameraUpdates.fromLatLngZoom(
                        it.toLatLng(),
                        17F
                    )
                )
            } ?: run {
                requestCurrentLocation()
            }
        }
    }

    private fun applyMapPadding() {
        // The top and bottom insets are equal, and so are the two 40 dp side insets. The padded
        // center therefore matches the center of the full map view.
        val padding =
            dpToPx(
                dpUnit = 130,
                context = activity
            )
        val bottomPadding =
            dpToPx(
                dpUnit = 130,
                context = activity
            )

        map?.setPadding(
            dpToPx(
                40,
                activity
            ),
            padding,
            dpToPx(
                40,
                activity
            ),
            bottomPadding
        )

        // The parent's center marker gets the same top and bottom margins as the map padding, so
        // it stays over the padded camera target. Its layout params must be MarginLayoutParams, or
        // the cast throws.
        parentFragment?.view?.findViewById<ImageView>(R.id.iv_center_marker)?.let { marker ->
            (marker.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, padding, 0, bottomPadding)
        }
    }
}

// The map insets are given in dp; this is the dp unit in pixels of the given context.
private fun dpToPx(dpUnit: Number, context: Context): Int = dpUnit.dpToPx(context)
