/*
 * Holds pick-up and destination points with the start and end of a route, as parsed by Gson from
 * the @SerializedName keys. When a point's flag is set, it turns the gap between that point and
 * the route into an encoded polyline. The two polyline properties delegate to the get methods, and
 * @JvmName gives their Java getters names distinct from those methods so they do not clash on the
 * JVM. Parcelable support writes the four LatLng values and then the two flags, and Creator reads
 * them back in that same order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.google.maps.android.PolyUtil

data class DistancesFromRoad(
    @SerializedName("destination") val destination: LatLng,
    @SerializedName("pickUp") val pickUp: LatLng,
    @SerializedName("routeEndPoint") val routeEndPoint: LatLng,
    @SerializedName("routeStartPoint") val routeStartPoint: LatLng,
    @SerializedName("drawDottedLineAtDestination") val drawDottedLineAtDestination: Boolean,
    @SerializedName("drawDottedLineAtPickUp") val drawDottedLineAtPickUp: Boolean
): Parcelable {

    /**
     * Returns the encoded line between the destination and the route end point, or null when it is not drawn.
     */
    // The dotted-line polylines read as properties by the product search mapper.
    val encodedPickupPolyline: String?
        @JvmName("encodedPickupPolylineValue") get() = getEncodedPickupPolyline()

    /**
     * Read as a property, this gives the same value as getEncodedDestinationPolyline.
     */
    val encodedDestinationPolyline: String?
        @JvmName("encodedDestinationPolylineValue") get() = getEncodedDestinationPolyline()

    fun getEncodedDestinationPolyline(): String? {
        // The encoding is computed even when the flag is false, and takeIf then discards it and
        // returns null; the line has just two points, destination first.
        val poly = PolyUtil.encode(listOf(destination, routeEndPoint))
        return poly.takeIf { drawDottedLineAtDestination }
    }

    /**
     * Returns the encoded line between the pick-up and the route start point, or null when it is not drawn.
     */
    fun getEncodedPickupPolyline(): String? {
        val poly = PolyUtil.encode(listOf(pickUp, routeStartPoint))
        return poly.takeIf { drawDottedLineAtPickUp }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.destination, flags)
        dest.writeParcelable(this.pickUp, flags)
        dest.writeParcelable(this.routeEndPoint, flags)
        dest.writeParcelable(this.routeStartPoint, flags)
        // Booleans travel as ints, 1 for true and 0 for false, and createFromParcel treats any
        // nonzero int as true, so this field order must match the reader exactly.
        dest.writeInt((if (this.drawDottedLineAtDestination) 1 else 0))
        dest.writeInt((if (this.drawDottedLineAtPickUp) 1 else 0))
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DistancesFromRoad> {
        override fun createFromParcel(source: Parcel): DistancesFromRoad {
            // Each !! throws if a LatLng came back null; this class's class loader is passed so
            // the LatLng values can be unparcelled.
            return DistancesFromRoad(
             source.readParcelable<LatLng>(DistancesFromRoad::class.java.classLoader)!!,
             source.readParcelable<LatLng>(DistancesFromRoad::class.java.classLoader)!!,
             source.readParcelable<LatLng>(DistancesFromRoad::class.java.classLoader)!!,
             source.readParcelable<LatLng>(DistancesFromRoad::class.java.classLoader)!!,
             source.readInt() != 0,
             source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DistancesFromRoad?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DistancesFromRoad> = Creator()
    }
}
