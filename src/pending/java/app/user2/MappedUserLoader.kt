package app.user2

import app.mapping.ModelMapper
import app.user.UsersRepository

class MappedUserLoader(private val usersRepository: UsersRepository, private val mapper: ModelMapper) {

    suspend fun loadMappedUsers(): List<User> {
        val rawList = usersRepository.fetchUserData()
        // Raw user data is converted through the mapper before being returned.
        return mapper.mapCouponItem(rawList)
    }
}
