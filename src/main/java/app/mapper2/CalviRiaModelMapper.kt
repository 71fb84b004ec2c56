/*
 * Builds the UI model for a CalviRia card from its domain model. Every field is copied as it is
 * except the brand, for which the UI model receives the code of the domain's cardBrand rather than
 * the brand itself.
 */
package app.mapper2

import app.payment.ui.CalviRiaUiModel
import payment3.CalviRiaDomainModel

class CalviRiaModelMapper {
    fun map(input: CalviRiaDomainModel): CalviRiaUiModel = CalviRiaUiModel(
        id = input.id,
        description = input.description,
        cardHolderName = input.cardHolderName,
        _cardBrand = input.cardBrand.code,
        cardLast4 = input.cardLast4,
        expMonth = input.expMonth,
        expYear = input.expYear,
        expired = input.expired,
        corporateId = input.corporateId,
        isPrimary = input.isPrimary,
        updatedAt = input.updatedAt,
        createdAt = input.createdAt
    )
}
