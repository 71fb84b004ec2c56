/*
 * Converts data-source models into user models field by field, with no validation or defaults
 * added. mapPage is the entry point for a whole user record and hands the nested corporate part to
 * mapAddress, while mapTag stands alone and turns a tag's value into a CouponDataInput.
 */
package app.mapping4

import app.datasource.CorporateDataSourceModel
import app.datasource.TagDataSourceModel
import app.datasource.UserDataSourceModel
import app.user.model.CorporateDataModel
import app.user.model.CouponDataInput
import app.user.model.UserDataModel

class ModelMapper {
    fun mapAddress(input: CorporateDataSourceModel): CorporateDataModel {
        return CorporateDataModel(
            corpType = input.corpType
        )
    }

    fun mapTag(input: TagDataSourceModel): CouponDataInput {
        return CouponDataInput(
            value = input.value
        )
    }

    /**
     * A null corporate model stays null rather than being mapped. A null region list stays null,
     * while null entries inside a present list are dropped, so [null, x] becomes [x].
     */
    fun mapPage(input: UserDataSourceModel): UserDataModel {
        return UserDataModel(
            referralCodeBlock = input.referralCodeBlock,
            phone = input.phone,
            corporateDataModel = input.corporateDataSourceModel?.let { mapAddress(it) },
            name = input.name,
            uuid = input.uuid,
            email = input.email,
            emailVerified = input.emailVerified,
            regionsForPopupDisplay = input.regionsForPopupDisplay?.filterNotNull(),
            insiderId = input.insiderId
        )
    }
}
