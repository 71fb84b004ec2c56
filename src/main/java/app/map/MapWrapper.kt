/*
 * Wraps a GoogleMap for the map screens. It converts between TadaLatLng and the library's LatLng,
 * adapts the map's listener interfaces to Kotlin lambdas, and draws markers, polylines, polygons
 * and GeoJSON region overlays. Calls go straight to the wrapped map, which expects them on the
 * main thread. The wrapper holds no references to what it draws. The two polyline helpers log any
 * failure and return null instead of throwing.
 */
package app.map

import android.content.Context
import android.graphics.Color
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import extensions.dpToPx
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.android.gms.maps.model.StrokeStyle
import com.google.android.gms.maps.model.StyleSpan
import com.google.android.gms.maps.model.TextureStyle
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.core.common.map.TadaPolygonOptions
import io.cyvenor.tada.rider.model.map.TadaLatLng
import java.io.IOException
import org.json.JSONException
import com.google.maps.android.PolyUtil
import com.google.maps.android.data.geojson.GeoJsonLayer
import logging.Logger

class MapWrapper(val map: GoogleMap) {

    @get:JvmName("cameraTargetOf")
    val cameraTarget: TadaLatLng get() = TadaLatLng(map.cameraPosition.target)

    /** The camera target, in the call form the map screens use. */
    fun getCameraTarget(): TadaLatLng = cameraTarget

    val uiSettings2: UiSettings get() = map.uiSettings

    /** The same settings under the name most map screens read. */
    val uiSettings: UiSettings get() = map.uiSettings

    /**
     * Each read gives a new ScreenProjection over the map's projection at that moment. Get another
     * one after the camera moves.
     */
    val projection2: ScreenProjection get() = ScreenProjection(map.projection)

    interface MarkerClickListener {
        fun onMarkerClick(marker: MapMarker): Boolean
    }

    /** The marker click listener under the name the order-from-map fragment implements. */
    typealias MapMarkerClickListener = MarkerClickListener

    private fun invokeCancelCallback(callback: () -> Unit) = callback()

    private fun invokeMoveCallback(callback: () -> Unit) = callback()

    private fun invokeMoveStartedCallback(callback: (reason: Int) -> Unit, reason: Int) = callback(reason)

    private fun invokeMapClickCallback(callback: () -> Unit, it: LatLng) = callback()

    private fun invokeMapLoadedCallback(callback: () -> Unit) = callback()

    private fun invokeMarkerClickListener(
        markerClickListener: MarkerClickListener,
        marker: Marker
    ): Boolean = markerClickListener.onMarkerClick(MapMarker(marker))

    private fun invokeIdleCallback(callback: () -> Unit) = callback()

    init {
        // With scrolling turned off during rotate or zoom gestures, a pinch zooms about the screen
        // centre without also panning, so the camera target stays steady.
        uiSettings2.isScrollGesturesEnabledDuringRotateOrZoom = false
    }

    // Events

    fun setCameraMoveListener(callback: () -> Unit) {
        // Each setter replaces the map's earlier listener of that kind, because GoogleMap keeps
        // only one listener per event.
        map.setOnCameraMoveListener { invokeMoveCallback(callback) }
    }

    fun setCameraIdleListener(callback: () -> Unit) {
        map.setOnCameraIdleListener { invokeIdleCallback(callback) }
    }

    fun setCameraMoveStartedListener(callback: (reason: Int) -> Unit) {
        // reason is GoogleMap's move-started code, such as REASON_GESTURE for a user drag, and is
        // passed on unchanged.
        map.setOnCameraMoveStartedListener { invokeMoveStartedCallback(callback, it) }
    }

    fun setCameraMoveCanceledListener(callback: () -> Unit) {
        map.setOnCameraMoveCanceledListener { invokeCancelCallback(callback) }
    }

    fun setMapClickListener(callback: () -> Unit) {
        // The tapped LatLng is not passed on, so callbacks learn only that a tap happened.
        map.setOnMapClickListener { invokeMapClickCallback(callback, it) }
    }

    fun setMapLoadedListener(callback: () -> Unit) {
        map.setOnMapLoadedCallback { invokeMapLoadedCallback(callback) }
    }

    fun setMarkerClickListener(markerClickListener: MarkerClickListener) {
        // Each click wraps the Marker in a new MapMarker. Returning true consumes the click, so
        // the map skips its default of centring on the marker and showing its info window.
        map.setOnMarkerClickListener { invokeMarkerClickListener(markerClickListener, it) }
    }

    /** The map's UI settings in the call form the order-from-map fragment uses. */
    @JvmName("uiSettingsOf")
    fun getUiSettings2(): UiSettings = uiSettings2

    // API
    fun addMarker(option: MapMarker2): MapMarker? {
        val markerOptions =
            MarkerOptions().position(option.position.latLng).icon(option.icon)
                .flat(option.isVisible)

        option.tag?.let {
            markerOptions.anchor(it.u, it.v)
        }

        option.zIndex?.let {
            markerOptions.rotation(it.toFloat())
        }

        // If the map creates no marker, this returns null.
        return map.addMarker(markerOptions)?.let { MapMarker(it) }
    }

    companion object {
        /**
         * A null path gives an empty list. Any other value is decoded as an encoded polyline
         * string, point by point.
         */
        fun decodePath(path: String?): List<TadaLatLng> {
            return if (path != null) {
                PolyUtil.decode(path).map { TadaLatLng(it) }
            } else {
                listOf()
            }
        }
    }

    fun addPolyline2(context: Context, encodedPolyLine: String?): PolylinePair? {
        return kotlin.runCatching {
            // A null or blank string is thrown inside runCatching. Like any other failure here, it
            // is logged and becomes a null result.
            if (encodedPolyLine.isNullOrBlank()) {
                throw IllegalArgumentException("encodedPolyLine is Not Null Or Blank")
            }

            // stamp
            val stampStyle =
                TextureStyle.newBuilder(BitmapDescriptorFactory.fromResource(R.drawable.ic_pickup_arrow_active)).build()
            val polylineStyle = StrokeStyle.colorBuilder(Color.TRANSPARENT)
                .stamp(stampStyle)
                .build()
            val styleSpans = StyleSpan(polylineStyle)

            //  polyline
            val options = PolylineOptions()
                .addAll(PolyUtil.decode(encodedPolyLine))
                .addSpan(styleSpans)
                .width(8.dpToPx(context).toFloat())

            // Only one line is drawn here, so secondaryPolyline is null.
            PolylinePair(
                primaryPolyline = map.addPolyline(options),
                secondaryPolyline = null
            )
        }.onFailure { Logger.d(it) }.getOrNull()
    }

    fun addRegionOverlay(context: Context, @RawRes regionRawRes: Int) {
        try {
            // An IOException or JSONException from reading the raw GeoJSON is printed, and the map
            // is left without the overlay. Other exceptions propagate.
            val polyton = GeoJsonLayer(map, regionRawRes, context)
            // The default style is set before addLayerToMap, so the region's polygons appear at
            // once in gray800 with a 1 dp gray900 outline.
            polyton.defaultPolygonStyle.apply {
                fillColor = ContextCompat.getColor(context, R.color.gray800)
                strokeWidth = 1f.dpToPx(context).toFloat()
                strokeColor = ContextCompat.getColor(context, R.color.gray900)
            }
            polyton.addLayerToMap()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun moveCamera(update: CameraUpdate) {
        map.moveCamera(update)
    }

    fun animateCamera(
        update: CameraUpdate,
        duration: Int? = null,
        queuedCallback: GoogleMap.CancelableCallback? = null
    ) {
        val cancelCallback = queuedCallback?.let { CancelCallback(it) }
        // A null duration uses the map's default animation length.
        if (duration != null)
            map.animateCamera(update, duration, cancelCallback)
        else
            map.animateCamera(update, cancelCallback)
    }

    fun addRoutePolyline(context: Context, encodedPolyLine: String): PolylinePair? {
        return kotlin.runCatching {
            if (encodedPolyLine.isBlank()) {
                throw IllegalArgumentException("encodedPolyLine is Not Null Or Blank")
            }

            // Draws two lines over the same decoded points: a 4.5 dp line in the route colour,
            // then a 2.5 dp white line, both with round caps and joints. Where the white line lies
            // on top, 1 dp of route colour shows along each side.
            PolylinePair(
                primaryPolyline = map.addPolyline(
                    PolylineOptions()
                        .addAll(PolyUtil.decode(encodedPolyLine))
                        .color(ContextCompat.getColor(context, R.color.map_route))
                        .width(4.5.dpToPx(context).toFloat())
                        .startCap(RoundCap()).endCap(RoundCap()).jointType(JointType.ROUND)
                ),
                secondaryPolyline = map.addPolyline(
                    PolylineOptions()
                        .addAll(PolyUtil.decode(encodedPolyLine))
                        .color(ContextCompat.getColor(context, R.color.white))
                        .width(2.5.dpToPx(context).toFloat())
                        .startCap(RoundCap()).endCap(RoundCap()).jointType(JointType.ROUND)
                )
            )
        }.onFailure { Logger.d(it) }.getOrNull()
    }

    fun clear() {
        // GoogleMap.clear removes every marker, polyline, polygon and overlay, including routes
        // and region overlays added here. MapMarker and PolylinePair objects held elsewhere then
        // point at removed shapes.
        map.clear()
    }

    private class CancelCallback(private val queuedCallback: GoogleMap.CancelableCallback) :
        GoogleMap.CancelableCallback {
        override fun onFinish() {
        }

        override fun onCancel() {
        }
    }

    fun addPolygon2(options: TadaPolygonOptions): PolygonOverlay {
        val p = PolygonOptions()
        // Points are converted from TadaLatLng to LatLng. The stroke width is in pixels, as
        // PolygonOptions takes it.
        p.addAll(options.points.map { it.latLng })
        p.strokeColor(options.strokeColor)
        p.strokeWidth(options.strokeWidth)
        p.fillColor(options.fillColor)
        val polygon = map.addPolygon(p)
        return PolygonOverlay(polygon).apply {
            setVisible(options.visible)
        }
    }

    fun setMinZoomPreference(minZoom: Float) {
        // Both gestures and camera updates are held at or above minZoom.
        map.setMinZoomPreference(minZoom)
    }

    fun setMyLocationEnabled(enabled: Boolean) {
        // Turning this on without a granted location permission makes GoogleMap throw a
        // SecurityException.
        map.isMyLocationEnabled = enabled
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Padding is in pixels. It shifts where the camera centres and where the map's own
        // controls sit.
        map.setPadding(left, top, right, bottom)
    }

    @Suppress("UNUSED_PARAMETER")
    fun setRegion(region: String) {
        // No-op.
    }

    // The members the booking map fragment calls.
    @JvmName("getGoogleMap")
    fun getMap(): GoogleMap = map

    /** False from a camera update until the camera comes to rest. */
    var isIdle: Boolean = true

    /** The map region code ("VN" or empty), handed on to setRegion. */
    var region: String = ""
        @JvmName("assignRegion")
        set(value) {
            field = value
            setRegion(value)
        }

    fun getProjection(): ScreenProjection = projection2

    fun addPolygon(options: TadaPolygonOptions): PolygonOverlay = addPolygon2(options)
}
