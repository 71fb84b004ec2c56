/*
 * Holds a polygon that Gson fills from the JSON keys in each @SerializedName and lets it be passed
 * through an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order: id marker, name, coordType, vertex count with each Vertex, createdAt, updatedAt. Vertices
 * use Vertex's own parcel methods, so a change to Vertex's layout also changes this stream.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Polygon(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String,
    @SerializedName("coord_type")
    val coordType: String,
    @SerializedName("vertices")
    val vertices: List<Vertex>,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("updated_at")
    val updatedAt: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The 1/0 marker int tells the reader whether a long follows, since a long cannot be null;
        // null writes just 0, while id 42 writes 1 then 42.
        if (id != null) {
            dest.writeInt(1)
            dest.writeLong(id)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(name)
        dest.writeString(coordType)
        // The count tells createFromParcel how many Vertex records to read before createdAt.
        dest.writeInt(vertices.size)
        vertices.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
    }

    companion object CREATOR : Parcelable.Creator<Polygon> {
        override fun createFromParcel(parcel: Parcel): Polygon {
            val id = if (parcel.readInt() == 0) null else parcel.readLong()
            val name = parcel.readString()
            val coordType = parcel.readString()
            val size = parcel.readInt()
            val vertices = ArrayList<Vertex>(size)
            repeat(size) {
                vertices += Vertex.CREATOR.createFromParcel(parcel)
            }
            val createdAt = parcel.readString()
            val updatedAt = parcel.readString()
            // The !! throws if name or coordType came back null, which can only happen with a
            // stream that this writeToParcel did not produce.
            return Polygon(id, name!!, coordType!!, vertices, createdAt, updatedAt)
        }

        override fun newArray(size: Int): Array<Polygon?> = arrayOfNulls(size)
    }
}
