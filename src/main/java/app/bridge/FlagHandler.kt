package app.bridge

import app.domain.model.UserDomainModel

/** The signed-in user, fetched from the account API. */
interface FlagHandler {
    suspend fun getUser(isEnable: Boolean): UserDomainModel
}
