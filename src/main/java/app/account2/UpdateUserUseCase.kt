/*
 * Updates the user's profile fields through the account API and returns the server's user info.
 * Callers use the Params overload, which copies every field into the internal Param and runs it
 * through executeSafely to get a Resource; the Param overload does the actual work. Before each
 * update it reads the user uuid from the account settings, and when an email is given it also
 * calls the booking API with that uuid before sending the update.
 */
package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import app.data.BookingApi
import io.cyvenor.tada.rider.data.legacy.app.param.UserUpdateParam
import io.cyvenor.tada.rider.data.legacy.easiway.responses.UserInfoResponse
import resource.Resource
import kotlinx.coroutines.CoroutineDispatcher

class UpdateUserUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
    private val dataStoreDataSource: BookingApi
) : BaseUseCase<UpdateUserUseCase.Param, UserInfoResponse>(dispatcher) {
    /**
     * Any field left null is passed as null into UserUpdateParam unchanged.
     */
    data class Param(
        val email: String? = null,
        val locale: String? = null,
        val name: String? = null,
        val birth: String? = null,
        val gender: String? = null,
        val phone: String? = null
    )

    /** The fields as the settings models pass them; [execute] with these reports a [Resource]. */
    data class Params(
        val email: String? = null,
        val locale: String? = null,
        val name: String? = null,
        val birth: String? = null,
        val gender: String? = null,
        val phone: String? = null
    )

    /**
     * Fields are copied by position, so Params and Param must keep the same order: email, locale,
     * name, birth, gender, phone.
     */
    suspend fun execute(params: Params): Resource<UserInfoResponse> = executeSafely(
        Param(params.email, params.locale, params.name, params.birth, params.gender, params.phone)
    )

    override suspend fun execute(parameters: Param): UserInfoResponse {
        /**
         * The uuid is read on every call, even when no email is set and it goes unused.
         */
        val uuid = userDataSource.getUserSettings().uuid
        if (parameters.email != null) {
            dataStoreDataSource.getBookingDetail(uuid)
        }

        return userDataSource.updateUser(
            userUpdateParam = UserUpdateParam(
                email = parameters.email,
                locale = parameters.locale,
                name = parameters.name,
                birth = parameters.birth,
                gender = parameters.gender,
                phone = parameters.phone
            )
        )
    }
}
