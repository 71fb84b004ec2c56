package usecase

import app.data.RideRepositoryImpl2
import io.cyvenor.tada.rider.data.legacy.app.MyRemoteMessage
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The push messages the ride repository receives, as a flow: the last one posted, then each new
 * one, for as long as the flow is collected.
 */
class SubscribePushMessageUseCase(
    private val rideRepository: RideRepositoryImpl2,
) {
    operator fun invoke(params: Unit): Flow<MyRemoteMessage?> = callbackFlow {
        val subscription = rideRepository.observePushMessages().subscribe(
            { message -> trySend(message.value) },
            { error -> close(error) }
        )
        awaitClose { subscription.dispose() }
    }
}
