package app.user2

import app.user.UsersRepository

class UserListQuery(private val usersRepository: UsersRepository) {

    /**
     * Returns the repository's user list directly, with no mapping applied.
     */
    suspend fun loadUsers(): List<User> = usersRepository.fetchUserList()
}
