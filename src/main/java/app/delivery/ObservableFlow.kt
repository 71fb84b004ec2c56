package app.delivery

import io.reactivex.Observable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The observable's items as a cold flow, as kotlinx-coroutines-rx2's asFlow gives them (that
 * artifact is not in the build): each collection subscribes, an error or completion ends the flow,
 * and cancelling the collection disposes the subscription.
 */
fun <T : Any> Observable<T>.asFlow(): Flow<T> = callbackFlow {
    val subscription = subscribe({ trySend(it) }, { close(it) }, { close() })
    awaitClose { subscription.dispose() }
}
