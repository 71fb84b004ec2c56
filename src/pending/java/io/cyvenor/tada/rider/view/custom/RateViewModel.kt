/*
 * Loads rate info for the current user into LiveData that is exposed read-only. getMyRateInfo does
 * nothing without a non-blank access token. Otherwise it subscribes to the repository on the IO
 * scheduler and delivers each Resource on the main thread. The subscription is added to
 * compositeDisposable.
 */
package io.cyvenor.tada.rider.view.custom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.base2.BaseViewModel

import resource.Resource

import app.preferences.PreferenceStorage as Preference

import repository.RateRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RateViewModel(private val rateRepository: RateRepository, private val preference: Preference) :
    BaseViewModel() {

    private val rateInfo = MutableLiveData<Resource<*>>()

    val getRateInfo: LiveData<Resource<*>>
        get() = rateInfo

    fun getMyRateInfo() {

        if (preference.getAccessToken().isNullOrBlank()) {
            return
        }

        compositeDisposable.add(
            rateRepository
                .getRespActionableInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { rateInfo.value = it }
        )
    }
}
