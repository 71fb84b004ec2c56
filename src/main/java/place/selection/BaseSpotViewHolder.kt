/*
 * Gives every row holder in the list two helpers that show or hide a mark icon and tint it by
 * whether the row's place appears in a spot list. When the spot list is null the icon is hidden
 * and tinting is skipped; otherwise the icon is shown and color-filtered in one of two colors.
 * Favorite rows match on place id, while location rows prefer the sub place id and fall back to
 * the place id. The extension forms only forward to the members with the icon as receiver. Being
 * sealed, the class can only be extended within its own package and module, which lets the adapter
 * switch over its holders without an else branch.
 */
package place.selection

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import app.base2.getPlaceId

sealed class BaseSpotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    // Hidden without a spot list; tinted when the place is one of the given spots.
    fun updateFavoriteMark(
        iconView: AppCompatImageView,
        context: Context,
        place: PlaceApiDto?,
        origin: List<SpotModel>?
    ) {
        iconView.visibility = if (origin == null) View.GONE else View.VISIBLE
        if (origin == null) return

        val contain =
            origin.any { it.locationInfo.getPlaceId() == place?.placeId }

        val color = if (contain) {
            R.color.gray_050
        } else {
            R.color.disable
        }
        // SRC_IN keeps the icon's shape but replaces its colors with the chosen one, so gray_050
        // marks a match and disable marks a non-match.
        iconView.setColorFilter(
            ContextCompat.getColor(context, color),
            PorterDuff.Mode.SRC_IN
        )
    }

    // Matches by sub place id when there is one, else by place id.
    fun updateLocationMark(
        iconView: AppCompatImageView,
        context: Context,
        place: LocationInfoModel,
        origin: List<SpotModel>?
    ) {
        iconView.visibility = if (origin == null) View.GONE else View.VISIBLE
        if (origin == null) return

        val contain = if (place.subPlaceId != null) {
            origin.any { it.locationInfo.subPlaceId == place.subPlaceId }
        } else {
            // Without a sub place id or a place id the result is false, so such a place always
            // gets the disable color.
            when (place.getPlaceId()) {
                null -> {
                    false
                }
                else -> {
                    origin.any { it.locationInfo.getPlaceId() == place.getPlaceId()  }
                }
            }
        }

        val color = if (contain) {
            R.color.gray_050
        } else {
            R.color.disable
        }
        iconView.setColorFilter(
            ContextCompat.getColor(context, color),
            PorterDuff.Mode.SRC_IN
        )
    }

    // The rows call the two marks on the mark view itself.
    @JvmName("updateFavoriteMarkOn")
    fun AppCompatImageView.updateFavoriteMark(context: Context, model: PlaceApiDto?, items: List<SpotModel>?) =
        updateFavoriteMark(this, context, model, items)

    /**
     * Without the JvmName renames, each extension would compile to the same JVM signature as the
     * member above it, because the receiver becomes the first parameter, and the two would clash.
     */
    @JvmName("updateLocationMarkOn")
    fun AppCompatImageView.updateLocationMark(context: Context, model: LocationInfoModel, items: List<SpotModel>?) =
        updateLocationMark(this, context, model, items)
}
