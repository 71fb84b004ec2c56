/*
 * Describes an inbox action. Gson maps JSON keys to the fields, and a hand-written Parcelable
 * writes the fields in a fixed order for Creator to read back in that same order. The boolean
 * becomes an int and the optional map gets a presence marker, so adding or reordering a field
 * means changing both methods together.
 */
package io.cyvenor.tada.rider.data.network.inbox.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InboxAction(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("skippable")
    val skippable: Boolean,
    @SerializedName("actionLabel")
    val actionLabel: String?,
    @SerializedName("deeplink")
    val deeplink: String?,
    @SerializedName("data")
    val data: Map<String, String>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(description)
        writeInt(if (skippable) 1 else 0)
        writeString(actionLabel)
        writeString(deeplink)
        // A null map writes only 0. Otherwise it writes 1, the entry count, then each key followed
        // by its value, so {"a":"b"} becomes 1, 1, "a", "b".
        data.let {
            if (it == null) writeInt(0)
            else with(writeInt(1)) {
                writeInt(it.count())
                it.forEach { (key, value) ->
                    writeString(key)
                    writeString(value)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<InboxAction> {
        override fun createFromParcel(source: Parcel): InboxAction = InboxAction(
            title = source.readString()!!,
            description = source.readString(),
            skippable = source.readInt() != 0,
            actionLabel = source.readString(),
            deeplink = source.readString(),
            data = if (source.readInt() == 0) null else mutableMapOf<String, String>().apply {
                // Reads the entry count, then that many key and value pairs. The keys came from a
                // map, so none repeat.
                repeat(source.readInt()) {
                    put(
                        source.readString()!!,
                        source.readString()!!
                    )
                }
            }
        )
        override fun newArray(size: Int): Array<InboxAction?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboxAction> = Creator()
    }
}
