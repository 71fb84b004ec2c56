package app.booking2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.cyvenor.tada.rider.model.ProductType

/**
 * A product the home screen offers: its type, the hours it can be booked in (null: any time),
 * its label, description and image, and its name. A recent destination's product has no
 * description or image.
 */
data class ProductItem(
    val productType: ProductType,
    val startTime: String? = null,
    val endTime: String? = null,
    @StringRes val labelRes: Int,
    @StringRes val descriptionRes: Int?,
    @DrawableRes val imageRes: Int?,
    val name: String = "",
)
