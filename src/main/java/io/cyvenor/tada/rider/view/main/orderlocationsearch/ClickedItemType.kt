package io.cyvenor.tada.rider.view.main.orderlocationsearch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 클릭된 아이템 타입
 */
sealed class ClickedItemType: Parcelable {
    /**
     * Parcelable so it can be carried inside Result.NavigateToOrderProduct.
     */
    @Parcelize
    object UnspecifiedItemType: ClickedItemType()

    /** The "no destination" item: pickup and an unset destination go to the product screen. */
    @Parcelize
    object Na: ClickedItemType()
}
