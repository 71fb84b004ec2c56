/*
 * Wraps one load in a Resource stream: on subscription it emits a loading state and reads cached
 * data, then either emits that data or runs the remote call and emits its result or a parsed
 * error, completing after either. Subclasses supply createCall and may override
 * loadFromPersistence and shouldFetch to decide when cached data is enough. HTTP errors are
 * decoded from the error body; other failures become generic error models.
 */
package io.cyvenor.tada.rider.network.core

import logging.Logger
import app.resource2.Resource
import com.google.gson.Gson
import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.LoginErrorResponseModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NetworkFailException
import io.cyvenor.tada.rider.data.legacy.easiway.utils.Optional
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response as RetrofitResponse
import java.net.UnknownHostException

abstract class NetworkBoundResource<ResultType> {

    private var result: Observable<Resource<ResultType>>

    protected open fun loadFromPersistence(): Observable<Optional<ResultType>> {
        return Observable.just(Optional(null as ResultType))
    }

    protected open fun shouldFetch(data: ResultType?): Boolean {
        return true
    }


    protected abstract fun createCall(): Observable<ResultType>

    init {
        // Observable.create defers this body until subscription, so the overridable methods run
        // only then, after the subclass is fully built, and each subscriber triggers its own load.
        result = Observable.create { emitter -> //Notify subscribers of loading state
            emitter.onNext(Resource.LoadingState)

            //Load from persistence
            loadFromPersistence().subscribe { data: Optional<ResultType>? ->
                run {
                    val currentValue = data!!.value

                    //Check if we should call the API
                    if (shouldFetch(currentValue) || currentValue == null || currentValue is Collection<*> && currentValue.isEmpty()) {
                        createCall()
                            .subscribeOn(Schedulers.io())
                            .subscribe({ currentData: ResultType ->
                                //Subscribers must receive the data, or be updated
                                emitter.onNext(
                                    Resource.SuccessState(currentData)
                                )
                                emitter.onComplete()
                            }) { throwable: Throwable ->
                                Logger.d(throwable)
                                // A retrofit HttpException is parsed from its body; if that parse
                                // yields null, or the failure is any other throwable,
                                // getErrorResponse builds the model instead.
                                val errorResponse = (throwable as? HttpException)?.response()?.let { toErrorResponse(it) }
                                    ?: getErrorResponse(throwable)
                                emitter.onNext(Resource.ErrorState(errorResponse))
                                emitter.onComplete()
                            }
                    } else {
                        emitter.onNext(
                            Resource.SuccessState(
                                currentValue
                            )
                        )
                        emitter.onComplete()
                    }
                }
            }
        }
    }

    private fun getErrorResponse(throwable: Throwable): ErrorResponseModel{
        return if (throwable is UnknownHostException){
            NetworkFailException
        } else {
            ErrorResponseModel(throwable, throwable.message, throwable.localizedMessage)
        }
    }

    private fun toErrorResponse(
        response: RetrofitResponse<*>?
    ): ErrorResponseModel? {
        var errorResponse: ErrorResponseModel? = null
        try {
            val errorBody = response?.errorBody()?.string() ?: ""
            // An empty body makes JSONObject throw, so this returns null and the caller falls
            // back; a body with a "logins" key is read as LoginErrorResponseModel.
            val isMailNotConfirmed = JSONObject(errorBody).has("logins")
            val type = if (isMailNotConfirmed) LoginErrorResponseModel::class.java else ErrorResponseModel::class.java
            errorResponse = Gson().fromJson(errorBody, type)
            errorResponse.statusCode = response?.code()
        } catch (e: Exception) {
            Logger.d(e)
        }
        return errorResponse
    }

    fun asObservable(): Observable<Resource<ResultType>> {
        return result
    }

}
