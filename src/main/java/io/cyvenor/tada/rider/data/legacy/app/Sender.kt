/*
 * Passenger model that Gson fills by the serialized names and that Android passes between
 * components as a Parcelable. writeToParcel writes every constructor field in a fixed order and
 * the nested Creator reads them back in that same order, so the two must always be edited
 * together. The plan fields stay raw ints and become DeliveryPlan only when read. locationDetail
 * is declared in the body, so it is not part of equals, copy or the parcel, and a parcel round
 * trip leaves it as "".
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel

/**
 * 승객 모델
 */
data class Sender(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("phoneWithoutRegion")
        val phoneWithoutRegion: String,
        @SerializedName("region")
        val region: String?,
        @SerializedName("regularPlan")
        private val _regularPlan: Int,
        @SerializedName("ondemandPlan")
        private val _ondemandPlan: Int,
        @SerializedName("locationDefault")
        var locationDefault: Location,
        @SerializedName("locationIdWithName")
        val locationIdWithName: Map<String, String>,
        @SerializedName("locations")
        val locations: List<Location>,
        @SerializedName("locationsFullAddress")
        val locationsFullAddress: Map<String, String>,
        @SerializedName("locationRecent")
        val locationRecent: Location,
        @SerializedName("disabledNotificationTypes")
        val disabledNotificationTypes: List<Int>,
        @SerializedName("corporateMember")
        val corporateMember: CorporateModel? = null
) : Parcelable {

    /**
     * Converted on every read; if DeliveryPlan.fromValue returns null for the stored int, the !!
     * makes this getter throw NullPointerException, while construction itself still succeeds.
     */
    val regularPlan: DeliveryPlan
        get() = DeliveryPlan.fromValue(_regularPlan)!!

    val ondemandPlan: DeliveryPlan
        get() = DeliveryPlan.fromValue(_ondemandPlan)!!

    /**
     * 넘어온 주소에(id) corresponding 하는 주소 네임을 반환합니다.
     *
     * 해당하는 주소가 없을 경우 null 이 반환될 수 있습니다.
     */
    fun getFullAddress(key: String?): String? = locationsFullAddress[key]

    /**
     * 주소별 상세 정보
     */
    var locationDetail: String = ""

    /**
     * The write order here is the read order in Creator.createFromParcel; inserting or moving one
     * write shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(phoneWithoutRegion)
        // writeString accepts null, which is why region, unlike the four fields above, is read
        // back without !!.
        parcel.writeString(region)
        parcel.writeInt(_regularPlan)
        parcel.writeInt(_ondemandPlan)
        // Written inline through the Location's own writeToParcel rather than writeParcelable, so
        // no class name is stored and the reader must call Location.CREATOR directly.
        locationDefault.writeToParcel(parcel, flags)
        // Each collection is prefixed by its size; a map with two entries is written as 2, key1,
        // value1, key2, value2.
        parcel.writeInt(locationIdWithName.size)
        for (entry in locationIdWithName) {
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
        parcel.writeInt(locations.size)
        for (entry in locations) {
            entry.writeToParcel(parcel, flags)
        }
        parcel.writeInt(locationsFullAddress.size)
        for (entry in locationsFullAddress) {
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
        locationRecent.writeToParcel(parcel, flags)
        parcel.writeInt(disabledNotificationTypes.size)
        for (entry in disabledNotificationTypes) {
            parcel.writeInt(entry)
        }
        // A 0 or 1 flag marks whether corporateMember follows, and the reader checks it before
        // calling CorporateModel.CREATOR.
        if (corporateMember == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            corporateMember.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Rebuilds a Sender by reading values in exactly the order writeToParcel wrote them; the first
     * four strings use !! and throw if a null was read.
     */
    class Creator : Parcelable.Creator<Sender> {
        // map entries are read as-is, without null checks
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Sender = Sender(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                Location.CREATOR.createFromParcel(parcel),
                mutableMapOf<String?, String?>().apply {
                    // Reads the count written before the entries, then that many key and value
                    // pairs.
                    val size: Int = parcel.readInt()
                    for (i in 0 until size) {
                        put(parcel.readString(), parcel.readString())
                    }
                } as Map<String, String>,
                mutableListOf<Location>().apply {
                    // Each Location is read inline with Location.CREATOR, matching the inline
                    // writes.
                    val size: Int = parcel.readInt()
                    for (i in 0 until size) {
                        add(Location.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableMapOf<String?, String?>().apply {
                    val size: Int = parcel.readInt()
                    for (i in 0 until size) {
                        put(parcel.readString(), parcel.readString())
                    }
                } as Map<String, String>,
                Location.CREATOR.createFromParcel(parcel),
                mutableListOf<Int>().apply {
                    val size: Int = parcel.readInt()
                    for (i in 0 until size) {
                        add(parcel.readInt())
                    }
                },
                if (parcel.readInt() == 0) null else CorporateModel.CREATOR.createFromParcel(parcel)
        )

        /**
         * Used by the framework to allocate arrays of Sender; entries start as null.
         */
        override fun newArray(size: Int): Array<Sender?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sender> = Creator()
    }
}
