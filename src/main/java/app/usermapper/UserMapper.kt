/*
 * Converts user-related network responses into data-source models field by field, and mapUser uses
 * mapCorporate for the nested corporate block.
 */
package app.usermapper

import app.datasource.CorporateDataSourceModel
import app.datasource.ReferralInfoDataSourceModel
import app.datasource.UserDataSourceModel
import io.cyvenor.tada.rider.network.users.impl.model.CorporateResponse
import io.cyvenor.tada.rider.network.users.impl.model.ReferralInfoResponse
import io.cyvenor.tada.rider.network.users.impl.model.UserResponse

class UserMapper {
    fun mapCorporate(input: CorporateResponse): CorporateDataSourceModel = CorporateDataSourceModel(
        input.corpType,
    )

    fun mapReferralInfo(input: ReferralInfoResponse): ReferralInfoDataSourceModel = ReferralInfoDataSourceModel(
        input.enabled
    )

    /**
     * A null name or uuid becomes an empty string, and a null corporate block stays null without
     * calling mapCorporate. The other fields are passed through unchanged and in the constructor's
     * order.
     */
    fun mapUser(input: UserResponse): UserDataSourceModel = UserDataSourceModel(
        input.referralCodeBlock,
        input.phone,
        input.corporate?.let { mapCorporate(it) },
        input.name ?: "",
        input.uuid ?: "",
        input.email,
        input.emailVerified,
        input.regionsForPopupDisplay,
        input.insiderId
    )
}
