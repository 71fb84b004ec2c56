/*
 * Fetches the point action log through UserRepository and publishes each response on the result
 * LiveData. The request runs on the IO scheduler and is delivered on the main thread. The
 * subscription is added to the base class's disposables.
 */
package app.incentive3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.data.UserRepository
import app.preferences.PreferenceStorage
import app.resource2.Resource
import app.rx2.addTo
import io.cyvenor.tada.rider.data.legacy.app.response.MvlActionLog
import io.cyvenor.tada.rider.data.legacy.app.response.MvlActionLogsResponse
import io.cyvenor.tada.rider.data.legacy.app.response.MvlCheckPointResp
import io.cyvenor.tada.rider.data.legacy.app.response.MvlTotalPoint
import io.cyvenor.tada.rider.data.legacy.app.type.MvlPointFilter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IncentivePointViewModel(
                              private val userRepository: UserRepository,
                              private val preference: PreferenceStorage
) : BaseViewModel() {

    private val total = MutableLiveData<Resource<MvlTotalPoint?>>()
    private val charge = MutableLiveData<Resource<MvlTotalPoint?>>()
    private val extra = MutableLiveData<Resource<MvlTotalPoint?>>()
    private val resultLiveData = MutableLiveData<Resource<MvlActionLogsResponse>>()
    private val visibility = MutableLiveData<Resource<Boolean?>>()
    private val status = MutableLiveData<Resource<io.cyvenor.tada.rider.data.legacy.app.User?>>()
    private val checkPoint = MutableLiveData<Resource<MvlCheckPointResp?>>()
    private val loading = MutableLiveData<Boolean>()
    private val errorMessageText = MutableLiveData<String>()
    /**
     * A read-only view of resultLiveData, so observers cannot set values themselves.
     */
    val result: LiveData<Resource<MvlActionLogsResponse>>
        get() = resultLiveData

    /**
     * Every parameter is optional, and null from, to and cursor are passed through unchanged. Each
     * call starts its own request, and each response overwrites the previous value, so overlapping
     * calls end with whichever response arrives last.
     */
    fun loadPoints(from: String? = null, to: String? = null, cursor: String? = null, filterKey: List<MvlPointFilter> = emptyList()) {
        // Filter keys are sent as one comma-joined string, so the keys a and b become "a,b".
        val filterString = filterKey.map { it.key }.joinToString(",")
        userRepository.fetchActionLogs(cursor, from, to, filterString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The value setter must run on the main thread, which the observeOn call above
                    // ensures.
                    resultLiveData.value = it
                }.addTo(getDisposables())
    }
}
