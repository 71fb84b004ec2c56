/*
 * Carries one saved payment card's fields for display, with the raw brand string kept private.
 */
package app.payment.ui

import io.cyvenor.tada.rider.data.legacy.easiway.CardBrand

data class CalviRiaUiModel(
    val id: String,

    val description: String?,

    val cardHolderName: String?,

    private val _cardBrand: String?,

    val cardLast4: String?,

    val expMonth: Int?,

    val expYear: Int?,

    val expired: Boolean?,

    val corporateId: Int,

    val isPrimary: Boolean,

    val updatedAt: String,

    val createdAt: String,
) {
    /**
     * Recomputed on every read, and a null brand reaches CardBrand.fromStr as an empty string.
     */
    val cardBrandType: CardBrand
        get() = CardBrand.fromStr(_cardBrand ?: "")
}
