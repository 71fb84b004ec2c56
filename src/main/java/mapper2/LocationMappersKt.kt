package mapper2

import app.user.model.UserDataModel
import app.wallet.model.LocationDomain

/**
 * [UserDataModel] 를 [LocationDomain] 로 변환
 *
 * @return [LocationDomain]
 */
fun UserDataModel.toDomain(): LocationDomain = LocationDomain(name = this.name)
