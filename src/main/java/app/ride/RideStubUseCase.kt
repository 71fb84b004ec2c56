/*
 * Declares a ride use case over RideApi whose execute hands the parameter to Disposer.dispose and
 * then reaches runUnimplemented, which throws NullPointerException.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.Disposer

/**
 *
 * 운행 관련 UseCase
 *
 */
class RideStubUseCase(dispatcher: CoroutineDispatcher,
                      private val rideDataSource : RideApi) :
    BaseUseCase<RideStubUseCase.RideStubParameters?, Unit>(dispatcher) {

    /** override **/

    override suspend fun execute(param: RideStubParameters?) : Unit = param.run {
        Disposer.dispose(this)
        // The when has only an else branch, so every parameter, null included, goes to
        // runUnimplemented.
        return when (this) {
            else -> runUnimplemented(null)
        }
    }

    /** functions **/

    private suspend fun runUnimplemented(param: RideStubParameters?) {
        throw NullPointerException()
    }

    /** types **/

    abstract class RideStubParameters
}
