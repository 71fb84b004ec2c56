package io.cyvenor.tada.rider.data.legacy.app

import android.graphics.drawable.Drawable

/**
 * Equality and hashCode cover the lambdas and drawables too, so two models with equal text but
 * different listener instances compare unequal, and mutating a var changes hashCode.
 */
data class ItemModel(
        var mainText: String,
        var listener: ((position: Int) -> Unit)?,
        var subText: String? = null,
        var textInLeftOfRightArrow: (() -> String?)? = null,
        val icon: Drawable? = null,
        val hasRightArrow: Boolean = false,
        val underline: Boolean = false,
        val thickUnderline: Boolean = false,
        val flip: Boolean = false,
        var selected: Boolean = false,
        var price: String? = null,
        val innerUnderline: Boolean = true,
        val tag: Drawable? = null,
        var maxLine: Int = 1,
        val iconRight: Drawable? = null,
        var backgroundColor: Int? = null,
        var biometricText: String? = null,
        var biometricCompleteText: String? = null,
        var biometricComplete: Boolean = false,
        var subTextColor: Int? = null
) {
    /**
     * The profile rows name the same fields by what they show: label is the main text, itemHint
     * the value under it, hasButton the arrow of an editable row, drawableValue the icon on the
     * right and valueColorResId the colour resource of the value.
     */
    constructor(
            label: String,
            onItemClick: ((position: Int) -> Unit)?,
            itemHint: String?,
            hasButton: Boolean = false,
            drawableValue: Drawable? = null,
            valueColorResId: Int? = null
    ) : this(
            mainText = label,
            listener = onItemClick,
            subText = itemHint,
            hasRightArrow = hasButton,
            iconRight = drawableValue,
            subTextColor = valueColorResId
    )
}
