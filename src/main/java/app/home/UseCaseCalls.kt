package app.home

import app.channel.BaseUseCase
import app.voucher3.VoucherAvailabilityChecker
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NestedUseCaseException
import resource.Resource

/**
 * Runs a use case as the home's coroutines call theirs, `useCase(input)`: its result, or its
 * error thrown on to the launcher's error handler.
 */
internal suspend operator fun <P, R> BaseUseCase<P, R>.invoke(input: P): R =
    when (val result = executeSafely(input)) {
        is Resource.Success -> result.data
        is Resource.Error -> throw NestedUseCaseException(result.error)
        Resource.Loading -> throw IllegalStateException("loading is no result")
    }

/** Whether a new voucher waits for the rider, as the home asks it: `checker()`. */
internal suspend operator fun VoucherAvailabilityChecker.invoke(): Boolean = fetchAvailability()
