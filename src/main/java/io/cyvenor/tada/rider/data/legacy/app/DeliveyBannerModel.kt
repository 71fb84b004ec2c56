/*
 * Pairs a drawable resource id with a string resource id for a banner.
 */
package io.cyvenor.tada.rider.data.legacy.app

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DeliveyBannerModel(
        @DrawableRes val icon: Int,
        @StringRes val text: Int)
