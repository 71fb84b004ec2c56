package app.user2

import app.mapping.ModelMapper
import app.user.UsersRepository

class LocalizedUserLoader(private val usersRepository: UsersRepository, private val mapper: ModelMapper) {

    data class Param(val locale: String, val region: String)

    suspend fun loadLocalizedUsers(param: Param): List<User> {
        val rawUsers = usersRepository.fetchLocalizedUsers(param.region, param.locale)
        /**
         * Raw repository results are converted by the mapper before reaching callers.
         */
        return mapper.mapCouponModel(rawUsers)
    }
}
