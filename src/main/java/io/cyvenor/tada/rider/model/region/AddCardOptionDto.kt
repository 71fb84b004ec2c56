/*
 * Describes one add-card choice: its gateway, label text, optional icons, and a pre-auth flag that
 * defaults to off.
 */
package io.cyvenor.tada.rider.model.region

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class AddCardOptionDto(
    val gateway: CardGateway,
    @StringRes val optionText: Int,
    @DrawableRes val optionIcon: Int? = null,
    @DrawableRes val optionDescIcons: List<Int>? = null,
    val usePreAuthFlow: Boolean = false
)
