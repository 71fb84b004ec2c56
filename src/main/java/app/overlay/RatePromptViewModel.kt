/*
 * Exposes the repository's rating info as LiveData. requestRating subscribes to the observable on
 * the io scheduler, delivers each Resource on the main thread into state, and registers the
 * subscription with the base class's disposables.
 */
package app.overlay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.data.RateRepositoryImpl
import app.preferences.PreferenceStorage
import app.resource2.Resource
import app.rx2.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RatePromptViewModel(
    private val rateRepository: RateRepositoryImpl,
    private val preference: PreferenceStorage
) : BaseViewModel() {

    private val state = MutableLiveData<Resource<Any?>>()

    fun getState(): LiveData<Resource<Any?>> = state

    fun requestRating() {
        // No request is made while uuid2 is empty or whitespace only.
        if (preference.uuid2.isBlank()) return
        // Each call adds a new subscription, so calling it twice yields two streams feeding state.
        rateRepository.myRateInfoObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { postState(it) }
            .addTo(disposables)
    }

    private fun postState(value: Resource<Any?>) {
        // Setting value directly is valid because observeOn already moved delivery to the main
        // thread.
        state.value = value
    }
}
