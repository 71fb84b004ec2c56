package app.user2

import app.deeplink2.DeepLinkAction
import app.user.UsersRepository

class UserListQuery(private val usersRepository: UsersRepository) {

    /**
     * Returns the deep-link action the repository holds, with no mapping applied.
     */
    suspend fun loadUsers(): DeepLinkAction? = usersRepository.fetchUserList()
}
