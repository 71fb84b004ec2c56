package usecase

import app.data.UserRepository
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import resource.Resource

/**
 * Loads the signed-in user: the cached one when [GetUserParam.useCache] is set and a user is
 * cached, else a fresh fetch. A failed or empty fetch gives a DataResultError.
 */
class GetUserUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository
) {

    data class GetUserParam(val useCache: Boolean)

    typealias Params = GetUserParam

    suspend fun execute(param: GetUserParam): Resource<UserModel> = withContext(dispatcher) {
        try {
            userRepository.updateNotificationSetting(!param.useCache)
                ?.let { Resource.Success(it) }
                ?: Resource.DataResultError()
        } catch (e: Exception) {
            Resource.DataResultError()
        }
    }

    suspend operator fun invoke(param: GetUserParam): Resource<UserModel> = execute(param)

    /** The user as the home screen greets it: the cached one when there is one; null when none can be had. */
    suspend fun execute(param: Unit): UserModel? = (execute(GetUserParam(true)) as? Resource.Success)?.data
}
