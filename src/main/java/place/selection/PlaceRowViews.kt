package place.selection

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.AppCompatImageGuidelineBinding
import app.ui.binding.AvatarItemBinding
import app.ui.binding.GuidelineBinding
import app.ui.binding.GuidelineCardBinding
import app.ui.binding.GuidelineScreenBinding
import app.ui.binding.ListScreenBinding3
import android.widget.TextView
import io.cyvenor.tada.common.models.PlaceApiDto

// The place list rows name the views of their layouts by their role in the row; these are the
// views of the row bindings that play each role.

/** The whole row of the fixed rows takes the click. */
internal val GuidelineScreenBinding.itemContainer: View get() = root
internal val GuidelineBinding.itemContainer: View get() = root
internal val GuidelineCardBinding.itemContainer: View get() = root

internal val AppCompatImageGuidelineBinding.clickArea: View get() = contentLayout
internal val AppCompatImageGuidelineBinding.favoriteMark: AppCompatImageView get() = appCompatImageView

internal val AvatarItemBinding.clickArea: View get() = listItemLayout
internal val AvatarItemBinding.favoriteMark: AppCompatImageView get() = badgeImage
internal val AvatarItemBinding.subtitleText: TextView get() = valueText

internal val ListScreenBinding3.mainViewGroup: ConstraintLayout get() = contentLayout
internal val ListScreenBinding3.optionButtonLayer: View get() = overlayView
internal val ListScreenBinding3.viewAllTextView: AppCompatTextView get() = actionText
internal val ListScreenBinding3.subPoiViewGroup: ConstraintLayout get() = listLayout
internal val ListScreenBinding3.favoriteMark: AppCompatImageView get() = closeImage

/** The first line of a found place: its name, else its place name, else its address. */
internal val PlaceApiDto.primaryText: String get() = name ?: placeName ?: address

/** The second line of a found place: its address. */
internal val PlaceApiDto.secondaryText: String get() = address
