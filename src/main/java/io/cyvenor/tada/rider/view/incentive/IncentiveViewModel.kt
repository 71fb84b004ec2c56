/*
 * Loads a user's point action logs from the user repository and exposes each Resource result
 * through actionLogs. The request runs on the IO scheduler and delivers results on the main
 * thread. The subscription is added to the base view model's disposables. Of the LiveData fields
 * declared here, only the action-log one is written by the shown code.
 */
package io.cyvenor.tada.rider.view.incentive

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.cyvenor.tada.rider.model.type.MvlPointFilter
import app.data.UserRepository
import app.preferences.PreferenceStorage as Preference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.resource2.Resource
import app.base2.BaseViewModel

class IncentiveViewModel(
    private val userRepository: UserRepository,
    private val preference: Preference
) : BaseViewModel() {

    private val balanceLiveData = MutableLiveData<Any>()

    private val earnedLiveData = MutableLiveData<Any>()

    private val spentLiveData = MutableLiveData<Any>()

    private val actionLogsLiveData = MutableLiveData<Resource<*>>()
    val actionLogs: LiveData<Resource<*>>
        get() = actionLogsLiveData

    private val expiringLiveData = MutableLiveData<Any>()

    private val loadingLiveData = MutableLiveData<Any>()

    private val errorLiveData = MutableLiveData<Any>()

    private val filterLiveData = MutableLiveData<Any>()

    private val selectedFilterLiveData = MutableLiveData<Any>()

    fun getMvlActionLogs(
        userId: String? = null,
        startDate: String? = null,
        endDate: String? = null,
        filterKey: List<MvlPointFilter> = emptyList()
    ) {
        // The filters are sent as one comma-joined string of their keys: filters with keys a and b
        // become "a,b", and an empty list gives an empty string. Null ids and dates are passed
        // through unchanged.
        val disposable = userRepository.fetchActionLogs(
            userId, startDate, endDate, filterKey.map { it.key }.joinToString(separator = ",")
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Assigning value directly works here because observeOn has already moved delivery
                // to the main thread.
                actionLogsLiveData.value = it
            }
        disposable.addTo(getDisposables())
    }

}
