/*
 * Process-wide relay for network failures: callers report an HTTP error response, a socket timeout
 * or an unknown host, and each goes into its own BehaviorSubject that observers read through the
 * exposed Observables.
 */
package io.cyvenor.tada.rider.network.core

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import okhttp3.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ErrorHandling {

    /**
     * Typed as Any so listenError can filter by class; as a BehaviorSubject, a new subscriber
     * first receives the latest error if its type matches.
     */
    private val errorPublisher = BehaviorSubject.create<Any>()
    private val unknownHostErrorPublisher = BehaviorSubject.create<UnknownHostException>()
    val listenUnknownHostError : Observable<UnknownHostException> = unknownHostErrorPublisher
    private val timeoutPublisher = BehaviorSubject.create<SocketTimeoutException>()
    val listenTimeout : Observable<SocketTimeoutException> = timeoutPublisher
    //region publish error
    private fun publishError(errorResponse: Any) {
        errorPublisher.onNext(errorResponse)
    }

    fun handleErrorRequest(response: Response) {
        publishError(response)
    }

    //endregion
    fun handleTimeoutRequest(exception: SocketTimeoutException){
        timeoutPublisher.onNext(exception)
    }

    fun handleUnknownHostRequest(exception: UnknownHostException){
        unknownHostErrorPublisher.onNext(exception)
    }

    //region listen
    fun <T> listenError(eventType: Class<T>): Observable<T> {
        return errorPublisher.ofType(eventType)
    }
    //endregion

}
