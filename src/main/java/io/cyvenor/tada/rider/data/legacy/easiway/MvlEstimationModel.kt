/*
 * Holds mvl and sgd estimates as two-element lists parsed from JSON, exposed through indexed min
 * and max getters.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MvlEstimationModel(
    @SerializedName("mvl") private val _mvl: List<Double> = listOf(0.0, 0.0),
    @SerializedName("sgd") private val _sgd: List<Double> = listOf(0.0, 0.0)
) : Parcelable {
    /**
     * Each list is read as [min, max], e.g. mvl [1.5, 3.0] gives mvlMin 1.5 and mvlMax 3.0.
     */
    val mvlMin: Double
        get() = _mvl[0]
    val mvlMax: Double
        get() = _mvl[1]
    val sgdMin: Double
        get() = _sgd[0]
    val sgdMax: Double
        get() = _sgd[1]
}
