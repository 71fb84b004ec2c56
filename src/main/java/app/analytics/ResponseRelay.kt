/*
 * Process-wide relay for OkHttp responses; the BehaviorSubject replays the latest accepted
 * response to each new subscriber.
 */
package app.analytics

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import okhttp3.Response

object ResponseRelay {
    private val relay: BehaviorSubject<Response> = BehaviorSubject.create()

    fun getRelay(): Observable<Response> = relay

    fun accept(response: Response) = relay.onNext(response)
}
