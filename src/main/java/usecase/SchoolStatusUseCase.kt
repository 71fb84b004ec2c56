package usecase

import app.user.model.CorpType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.UsersRepository

class SchoolStatusUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val userRepository: UsersRepository
) {

    /**
     * Runs on the injected dispatcher; a user with no corporate data always yields false.
     */
    suspend fun isSchoolUser() = withContext(dispatcher) {
        userRepository.fetchUser().corporateDataModel?.let { corporate ->
            if (corporate.isCorporate != CorpType.SCHOOL) {
                true
            } else {
                false
            }
        } ?: false
    }

}
