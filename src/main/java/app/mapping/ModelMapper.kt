/*
 * Copies fields from network input models into domain models: a coupon input into CouponData, and
 * a user's referral code block and phone into UserDomainModel, in that constructor order.
 */
package app.mapping

import app.user.CouponData
import app.user.UserDomainModel
import app.user.model.CouponDataInput
import app.user.model.UserDataModel

class ModelMapper {

    fun mapCouponModel(input: CouponDataInput): CouponData {
        return CouponData(
            input.coupon
        )
    }

    fun mapCouponItem(input: UserDataModel): UserDomainModel {
        return UserDomainModel(
            input.referralCodeBlock,
            input.phone
        )
    }

}
