package usecase

import app.coroutine2.CoroutineScopedTask
import repository.UsersRepository
import mapper2.toDomain
import app.resolver.ResultResolver

class RateUseCase(
    private val rateRepository: ResultResolver,
    private val usersRepository: UsersRepository
) : CoroutineScopedTask<Unit, Any?>() {

    override suspend fun execute(param: Unit) = fetchRate(param)

    private suspend fun fetchRate(param: Unit) = let {
        // Rate is resolved by the current user's uuid, so the user is fetched before each resolve.
        rateRepository.resolve(usersRepository.fetchUser().uuid).toDomain()
    }

}
