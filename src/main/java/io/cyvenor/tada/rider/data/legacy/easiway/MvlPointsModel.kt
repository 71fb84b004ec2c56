/*
 * Holds a points summary parsed from JSON through Gson field names, with a level code, an optional
 * estimate and a list of log entries, and passes it between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, with a presence flag before the estimate and a
 * count before the logs. CREATOR reads them back in exactly that order, so the writer and reader
 * must change together.
 */
package io.cyvenor.tada.rider.data.legacy.easiway


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MvlPointsModel(
        @SerializedName("total_point")
        val totalPoint: Double = 0.0,

        @SerializedName("exchangeable")
        val exchangeable: Double = 0.0,

        @SerializedName("level")
        private val _level: Int = 0,

        @SerializedName("estimated")
        val estimated: MvlEstimationModel? = null,

        @SerializedName("logs")
        val logs: List<MvlLogModel> = emptyList()
) : Parcelable {

    /**
     * Maps the raw level code to the MvlLevel whose value matches it; a code that matches no level
     * falls back to NEWVLER instead of failing.
     */
    val level: MvlLevel
        get() = when (_level) {
            MvlLevel.NEWVLER.value -> MvlLevel.NEWVLER
            MvlLevel.VM.value -> MvlLevel.VM
            MvlLevel.VIM.value -> MvlLevel.VIM
            MvlLevel.VVIM.value -> MvlLevel.VVIM
            MvlLevel.ELITE.value -> MvlLevel.ELITE
            else -> MvlLevel.NEWVLER
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeDouble(totalPoint)
            writeDouble(exchangeable)
            writeInt(_level)
            // A 0 or 1 flag goes first so the reader knows whether the estimate's fields follow.
            if (estimated == null) {
                writeInt(0)
            } else {
                writeInt(1)
                estimated.writeToParcel(dest, flags)
            }
            // The count is written first so the reader knows how many log entries to decode.
            writeInt(logs.size)
            for (log in logs) {
                log.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MvlPointsModel> = object : Parcelable.Creator<MvlPointsModel> {
            override fun createFromParcel(source: Parcel): MvlPointsModel {
                var totalPoint = source.readDouble()
                var exchangeable = source.readDouble()
                var level = source.readInt()
                var estimated = if (source.readInt() != 0) parcelableCreator<MvlEstimationModel>().createFromParcel(source) else null
                var logCount = source.readInt()
                var logs = ArrayList<MvlLogModel>(logCount)
                for (i in 0 until logCount)
                    logs.add(parcelableCreator<MvlLogModel>().createFromParcel(source))
                return MvlPointsModel(totalPoint, exchangeable, level, estimated, logs)
            }

            override fun newArray(size: Int): Array<MvlPointsModel?> = arrayOfNulls(size)
        }
    }
}
