/*
 * Carries only the user's referral code into the domain user model.
 */
package app.mapper2

import app.domain.model.UserDomainModel
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel

class UserMapper {
    fun toDomain(input: UserModel) = UserDomainModel(
        referralCode = input.referral_code
    )
}
