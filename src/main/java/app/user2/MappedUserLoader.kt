/*
 * Fetches user data from the repository through fetchUser and returns it as
 * ModelMapper.mapCouponItem converts it. The fetch always finishes before mapping starts.
 */
package app.user2

import app.mapping.ModelMapper
import app.user.UserDomainModel
import repository.UsersRepository

class MappedUserLoader(private val usersRepository: UsersRepository, private val mapper: ModelMapper) {

    suspend fun loadMappedUsers(): UserDomainModel {
        val rawList = usersRepository.fetchUserData()
        return mapper.mapCouponItem(rawList)
    }
}

/** The signed-in user as the user store maps it. */
private suspend fun UsersRepository.fetchUserData() = fetchUser()
