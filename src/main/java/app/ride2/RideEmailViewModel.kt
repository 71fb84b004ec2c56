/*
 * Sends a ride receipt to an email address and exposes the repository's result to observers as
 * LiveData. sendEmail wraps the address in a parameter, runs the repository call on the IO
 * scheduler, and delivers each emitted Resource on the main thread, where applyEmailResult stores
 * it.
 */
package app.ride2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.data.RideRepositoryImpl2
import app.data.UserRepository
import app.resource2.Resource
import app.rx2.addTo
import io.cyvenor.tada.rider.data.legacy.app.param.EmailParam
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RideEmailViewModel(
    private val rideRepository: RideRepositoryImpl2,
    private val userRepository: UserRepository
) : BaseViewModel() {

    private val firstLiveData = MutableLiveData<Any>()
    private val secondLiveData = MutableLiveData<Any>()
    private val thirdLiveData = MutableLiveData<Any>()
    private val fourthLiveData = MutableLiveData<Any>()
    private val fifthLiveData = MutableLiveData<Any>()

    private val emailResult = MutableLiveData<Resource<Any>>()
    /**
     * Exposed as read-only LiveData, so only this class can set results.
     */
    fun getEmailResult(): LiveData<Resource<Any>> = emailResult

    fun sendEmail(rideId: String, email: String) {
        val param = EmailParam(email)
        rideRepository.sendRideReceipt2(rideId, param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { value ->
                applyEmailResult(value)
            }
            .addTo(disposables)
    }

    private fun applyEmailResult(value: Resource<Any>) {
        // Setting value must happen on the main thread, which observeOn in sendEmail provides;
        // each new Resource replaces the last, so observers see only the latest.
        emailResult.value = value
    }
}
