/*
 * Optional trailing drawable and click callback for a receipt dialog entry; both default to null.
 */
package io.cyvenor.tada.rider.data.legacy.app

import androidx.annotation.DrawableRes

class DialogReceiptMetaData(
        @DrawableRes val drawableEndText: Int? = null,
        val clickListener: (() -> Unit)? = null
)
