/*
 * Carries a polygon's city, id, name, region and vertices from JSON via Gson, and writes them to a
 * Parcel in declaration order. The vertex list goes as a size followed by each Vertex's own parcel
 * data, and createFromParcel reads the same order back. Unlike Polygon, id is a non-null Int, so
 * no presence marker is written.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PolygonInfoDto(
    @SerializedName("city")
    val city: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("region")
    val region: String,
    @SerializedName("vertexList")
    val vertexList: List<Vertex>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(city)
        dest.writeInt(id)
        dest.writeString(this.name)
        dest.writeString(region)
        // The size prefix lets the reader know how many Vertex entries follow; an empty list
        // writes only 0.
        dest.writeInt(vertexList.size)
        vertexList.forEach {it.writeToParcel(dest, flags)}
    }

    companion object CREATOR : Parcelable.Creator<PolygonInfoDto> {
        override fun createFromParcel(parcel: Parcel): PolygonInfoDto {
            val city = parcel.readString()
            val id = parcel.readInt()
            val name = parcel.readString()
            val region = parcel.readString()
            val vertexListSize = parcel.readInt()
            val vertexList = ArrayList<Vertex>(vertexListSize)
            repeat(vertexListSize) {
                vertexList += Vertex.CREATOR.createFromParcel(parcel)
            }
            // The !! makes region non-null and throws if the parcel held null there, while city
            // and name stay nullable.
            return PolygonInfoDto(
                city, id, name, region!!, vertexList
            )
        }

        override fun newArray(size: Int): Array<PolygonInfoDto?> = arrayOfNulls(size)
    }
}
