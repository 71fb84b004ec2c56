package app.mapper2

import io.cyvenor.tada.rider.data.legacy.app.response.CalviRiaEntity
import payment3.CalviRiaDomainModel

class CalviRiaMapper {
    /**
     * cardBrand is passed on unchanged. It is reduced to its code only in
     * CalviRiaModelMapper, for the UI.
     */
    fun map(input: CalviRiaEntity): CalviRiaDomainModel = CalviRiaDomainModel(
        id = input.id,
        description = input.description,
        cardHolderName = input.cardHolderName,
        _cardBrand = input.cardBrand,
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
