// Stand-in for the Google Maps renderer that Play services supply (the map delegate behind
// GoogleMap), used where Play services can't serve, as under Robolectric, where
// SupportMapFragment.getMapAsync never calls back. It draws nothing: it keeps the camera, the
// markers, the lines' points and the shapes added and the listeners set, moves the camera as each
// update asks (fitting bounds to the map view's size less the map's padding), tells the camera
// listeners of each move, and maps points to the map view's screen by Web Mercator at the camera's
// zoom, the camera's target at the centre of the view less the padding.
package standin.map

import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzam
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.zzan
import com.google.android.gms.maps.internal.zzap
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.internal.zzd
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.internal.zzt
import com.google.android.gms.maps.internal.zzv
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.WeakHashMap
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan

class MapStandIn private constructor(private val view: () -> View?) {
    /** The camera as the last update left it. */
    var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set

    /** The markers on the map, in the order they were added. */
    val markers = ArrayList<StandInMarker>()

    /** The lines on the map, each by its points, in the order they were added. */
    val polylines = ArrayList<List<LatLng>>()

    /** The padding the app set on the map, left, top, right and bottom, in pixels. */
    private var padding = IntArray(4)

    private val settings = HashMap<String, Any?>()
    private val listeners = HashMap<String, Any?>()

    val map = GoogleMap(proxy(IGoogleMapDelegate::class.java, ::onMapCall)).also { standIns[it] = this }

    private fun onMapCall(method: Method, args: Array<Any?>): Any? {
        val name = method.name
        return when {
            name == "getCameraPosition" -> camera
            name == "moveCamera" -> move(args[0] as IObjectWrapper, REASON_DEVELOPER)
            name.startsWith("animateCamera") -> {
                move(args[0] as IObjectWrapper, REASON_DEVELOPER)
                (args.lastOrNull() as? zzd)?.zzc() // the callback's onFinish
            }
            name == "addMarker" -> StandInMarker(args[0] as MarkerOptions).also { markers.add(it) }
            name == "addPolygon" -> (args[0] as PolygonOptions).points.let { points -> proxy(zzam::class.java) { m, _ -> if (m.name == "zzm") points else defaultFor(m) } } // keeps its points
            name == "addPolyline" -> (args[0] as PolylineOptions).points.let { points ->
                polylines.add(points)
                // the line's delegate: its remove (zzp) takes it off the map
                proxy(com.google.android.gms.internal.maps.zzap::class.java) { m, _ -> if (m.name == "zzp") polylines.removeIf { it === points } else defaultFor(m) }
            }
            name == "clear" -> { markers.clear(); polylines.clear() }
            name == "setPadding" -> { padding = IntArray(4) { args[it] as Int }; null }
            name == "getProjection" -> proxy(IProjectionDelegate::class.java, ::onProjectionCall)
            name == "getMaxZoomLevel" -> 21f
            name == "getMinZoomLevel" -> 2f
            name == "setMapStyle" -> true
            name == "setOnMapLoadedCallback" -> Handler(Looper.getMainLooper()).post { (args[0] as zzap?)?.zzb() }
            name.startsWith("setOn") -> listeners.put(name, args[0])
            name.startsWith("set") && args.size == 1 -> settings.put(name.removePrefix("set"), args[0]).let { defaultFor(method) }
            name.startsWith("is") -> settings[name.removePrefix("is")] ?: false
            else -> defaultFor(method)
        }
    }

    /** Moves the camera by an update of [CameraUpdateFactory], telling the camera listeners as the renderer does. */
    private fun move(update: IObjectWrapper, reason: Int) {
        (listeners["setOnCameraMoveStartedListener"] as zzv?)?.zzb(reason)
        @Suppress("UNCHECKED_CAST")
        camera = (ObjectWrapper.unwrap(update) as (CameraPosition, Int, Int) -> CameraPosition)(camera, width() - padding[0] - padding[2], height() - padding[1] - padding[3])
        (listeners["setOnCameraMoveListener"] as zzt?)?.zzb()
        // The renderer tells of the idle camera once the move's frame is drawn, not inside the call that moved it.
        Handler(Looper.getMainLooper()).post { (listeners["setOnCameraIdleListener"] as zzp?)?.zzb() }
    }

    /** A tap on the map at [point], as the rider's finger gives it. */
    fun click(point: LatLng) {
        (listeners["setOnMapClickListener"] as zzan?)?.zzb(point)
    }

    /** A drag of the map by the rider's finger that leaves the camera centred on [target]. */
    fun drag(target: LatLng) = move(CameraUpdateFactory.newLatLng(target).zza(), GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)

    /** A tap on [marker]; true when the app's listener took it. */
    fun click(marker: StandInMarker): Boolean = (listeners["setOnMarkerClickListener"] as zzav?)?.zzb(marker) ?: false

    private fun onProjectionCall(method: Method, args: Array<Any?>): Any? = when (method.name) {
        "toScreenLocation", "toScreenLocationWithAltitude" -> ObjectWrapper.wrap(toScreen(args[0] as LatLng))
        "fromScreenLocation" -> fromScreen(ObjectWrapper.unwrap(args[0] as IObjectWrapper) as Point)
        "getVisibleRegion" -> {
            val nearLeft = fromScreen(Point(padding[0], height() - padding[3]))
            val nearRight = fromScreen(Point(width() - padding[2], height() - padding[3]))
            val farLeft = fromScreen(Point(padding[0], padding[1]))
            val farRight = fromScreen(Point(width() - padding[2], padding[1]))
            VisibleRegion(nearLeft, nearRight, farLeft, farRight, LatLngBounds(nearLeft, farRight))
        }
        else -> defaultFor(method)
    }

    /** The map view's size in pixels; before it is laid out, a [SCREEN] px square. */
    private fun width() = view()?.width?.takeIf { it > 0 } ?: SCREEN
    private fun height() = view()?.height?.takeIf { it > 0 } ?: SCREEN

    /** Where the camera's target shows: the centre of the view less the padding. */
    private fun centreX() = padding[0] + (width() - padding[0] - padding[2]) / 2
    private fun centreY() = padding[1] + (height() - padding[1] - padding[3]) / 2

    /** World pixels at the camera's zoom (256 a tile), the camera's target at the screen's centre. */
    private fun worldX(longitude: Double) = (longitude + 180) / 360 * scale()
    private fun worldY(latitude: Double) = unitY(latitude) * scale()
    private fun scale() = 256 * 2.0.pow(camera.zoom.toDouble())

    private fun toScreen(point: LatLng) = Point(
        (worldX(point.longitude) - worldX(camera.target.longitude) + centreX()).toInt(),
        (worldY(point.latitude) - worldY(camera.target.latitude) + centreY()).toInt(),
    )

    private fun fromScreen(point: Point): LatLng {
        val x = worldX(camera.target.longitude) + point.x - centreX()
        val y = worldY(camera.target.latitude) + point.y - centreY()
        val latitude = Math.toDegrees(2 * atan(exp(PI * (1 - 2 * y / scale()))) - PI / 2)
        return LatLng(latitude, x / scale() * 360 - 180)
    }

    /** A marker as the renderer keeps it; the members stand for Marker's, named in each comment. */
    inner class StandInMarker(options: MarkerOptions) : zzah {
        var position: LatLng = options.position
        var title: String? = options.title
        var snippet: String? = options.snippet
        var tag: Any? = null
        var visible = options.isVisible
        var alpha = options.alpha
        var rotation = options.rotation
        var zIndex = options.zIndex
        var icon: IObjectWrapper? = options.icon?.zza()
        var infoWindowShown = false
        val id = "m${markers.size}"

        override fun zzd() = alpha // getAlpha
        override fun zze() = rotation // getRotation
        override fun zzf() = zIndex // getZIndex
        override fun zzg() = id.hashCode() // hashCode
        override fun zzh() = icon // the icon
        override fun zzi() = ObjectWrapper::class.java.getMethod("wrap", Any::class.java).invoke(null, tag) as IObjectWrapper // getTag, null when none is set
        override fun zzj() = position // getPosition
        override fun zzk() = id // getId
        override fun zzl() = snippet // getSnippet
        override fun zzm() = title // getTitle
        override fun zzn() { infoWindowShown = false } // hideInfoWindow
        override fun zzo() { markers.remove(this) } // remove
        override fun zzp(alpha: Float) { this.alpha = alpha } // setAlpha
        override fun zzq(u: Float, v: Float) = Unit // setAnchor
        override fun zzr(draggable: Boolean) = Unit // setDraggable
        override fun zzs(flat: Boolean) = Unit // setFlat
        override fun zzt(icon: IObjectWrapper?) { this.icon = icon } // setIcon
        override fun zzu(icon: IObjectWrapper?) { this.icon = icon } // setIcon (advanced markers)
        override fun zzv(u: Float, v: Float) = Unit // setInfoWindowAnchor
        override fun zzw(position: LatLng) { this.position = position } // setPosition
        override fun zzx(rotation: Float) { this.rotation = rotation } // setRotation
        override fun zzy(snippet: String?) { this.snippet = snippet } // setSnippet
        override fun zzz(tag: IObjectWrapper?) { this.tag = tag?.let { ObjectWrapper.unwrap(it) } } // setTag
        override fun zzA(title: String?) { this.title = title } // setTitle
        override fun zzB(visible: Boolean) { this.visible = visible } // setVisible
        override fun zzC(zIndex: Float) { this.zIndex = zIndex } // setZIndex
        override fun zzD() { infoWindowShown = true } // showInfoWindow
        override fun zzE(other: zzah?) = other === this // equals
        override fun zzF() = false // isDraggable
        override fun zzG() = false // isFlat
        override fun zzH() = infoWindowShown // isInfoWindowShown
        override fun zzI() = visible // isVisible
        override fun asBinder() = null
    }

    companion object {
        /** The reason a camera move gives when the app moved it. */
        private const val REASON_DEVELOPER = GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION

        /** The side of the square screen the projection maps to while the map view has no size, in pixels. */
        private const val SCREEN = 1080

        private val cameraUpdates = proxy(ICameraUpdateFactoryDelegate::class.java) { method, args ->
            ObjectWrapper.wrap(cameraUpdate(method.name, args))
        }

        private val bitmaps = proxy(zzi::class.java) { method, args -> ObjectWrapper.wrap(method.name to args.toList()) }

        private val standIns = WeakHashMap<GoogleMap, MapStandIn>()

        /** The stand-in behind [map], if it is one. */
        fun of(map: GoogleMap): MapStandIn? = standIns[map]

        /** A map of its own, drawn in [view] (read at each projection); the camera and bitmap factories are set up as the maps SDK's start does. */
        fun create(view: () -> View?): MapStandIn {
            CameraUpdateFactory.zza(cameraUpdates)
            BitmapDescriptorFactory.zza(bitmaps)
            return MapStandIn(view)
        }

        /** A latitude's Web Mercator y on a world of side 1. */
        private fun unitY(latitude: Double) = (1 - ln(tan(PI / 4 + Math.toRadians(latitude) / 2)) / PI) / 2

        /** An update of the camera on a map view of [width] by [height] pixels (less the map's padding). */
        private fun cameraUpdate(name: String, args: Array<Any?>): (CameraPosition, Int, Int) -> CameraPosition = { c, width, height ->
            fun at(target: LatLng = c.target, zoom: Float = c.zoom) = CameraPosition(target, zoom, c.tilt, c.bearing)
            // the zoom at which the bounds fill the view less the padding on each side, as far as the map zooms
            fun fit(bounds: LatLngBounds, width: Int, height: Int, padding: Int): CameraPosition {
                val span = (bounds.northeast.longitude - bounds.southwest.longitude).let { if (it < 0) it + 360 else it } / 360
                val zoom = log2(min((width - 2 * padding).coerceAtLeast(1) / span, (height - 2 * padding).coerceAtLeast(1) / (unitY(bounds.southwest.latitude) - unitY(bounds.northeast.latitude))) / 256)
                return at(bounds.center, zoom.coerceIn(2.0, 21.0).toFloat())
            }
            when (name) {
                "newCameraPosition" -> args[0] as CameraPosition
                "newLatLng" -> at(args[0] as LatLng)
                "newLatLngZoom" -> at(args[0] as LatLng, args[1] as Float)
                "newLatLngBounds" -> fit(args[0] as LatLngBounds, width, height, args[1] as Int)
                "newLatLngBoundsWithSize" -> fit(args[0] as LatLngBounds, args[1] as Int, args[2] as Int, args[3] as Int)
                "zoomTo" -> at(zoom = args[0] as Float)
                "zoomBy", "zoomByWithFocus" -> at(zoom = c.zoom + args[0] as Float)
                "zoomIn" -> at(zoom = c.zoom + 1)
                "zoomOut" -> at(zoom = c.zoom - 1)
                else -> c
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T> proxy(type: Class<T>, handler: (Method, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
                when (method.name) {
                    "equals" -> self === args!![0]
                    "hashCode" -> System.identityHashCode(self)
                    "toString" -> "stand-in ${type.simpleName}"
                    "asBinder" -> null
                    else -> handler(method, args ?: emptyArray())
                }
            } as T

        /** What a call the renderer needn't answer gives: nothing, zero or false, or a shape of the map's own. */
        private fun defaultFor(method: Method): Any? {
            val type = method.returnType
            return when {
                type == Void.TYPE -> null
                type == java.lang.Boolean.TYPE -> false
                type == java.lang.Float.TYPE -> 0f
                type == java.lang.Integer.TYPE -> 0
                type.isInterface -> proxy(type) { m, _ -> defaultFor(m) }
                else -> null
            }
        }
    }
}
