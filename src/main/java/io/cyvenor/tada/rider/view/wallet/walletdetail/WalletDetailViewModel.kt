/*
 * Exposes wallet balance, balance detail and ride data to the UI as LiveData. Each request method
 * starts an Rx stream from a repository on the io scheduler and switches to the main thread. It
 * then writes every emitted item into one private MutableLiveData, which is shown outside only as
 * read-only LiveData. Subscriptions go into the inherited compositeDisposable. The three requests
 * are independent and can be called in any order, and calling one again adds another subscription
 * that writes to the same LiveData.
 */
package io.cyvenor.tada.rider.view.wallet.walletdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.resource2.Resource
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.FirebaseBalanceModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.data.RideRepositoryImpl2 as RideRepository
import app.data.WalletRepository

class WalletDetailViewModel(private val walletRepository: WalletRepository, private val rideRepository: RideRepository): BaseViewModel() {

    private val balanceResult = MutableLiveData<FirebaseBalanceModel>()
    fun getBalanceResult(): LiveData<FirebaseBalanceModel> = balanceResult

    private val balanceDetailResult = MutableLiveData<Resource<*>>()
    fun getBalanceDetailResult(): LiveData<Resource<*>> = balanceDetailResult

    private val rideResult = MutableLiveData<Resource<*>>()
    fun getRideResult(): LiveData<Resource<*>> = rideResult

    /** update balance */
    fun getFirebaseBalance(balanceId: String){
        // Each item emitted by observeBalance replaces the value of balanceResult, so observers
        // only see the latest one.
        walletRepository.observeBalance(balanceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // LiveData.setValue is only allowed on the main thread, and the
                            // observeOn before it makes sure of that.
                            balanceResult.value = it
                        }
                        .addTo(compositeDisposable)
    }

    fun getRide(rideId: String){
        rideRepository.getRide(rideId)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe {
                          // The Resource is forwarded as emitted, with no mapping added here.
                          rideResult.value = it
                      }
                      .addTo(compositeDisposable)
    }

    fun fetchBalanceDetail(id: String){

        // Results from fetchBalanceDetail2 go to balanceDetailResult and stay separate from the
        // live balance in balanceResult.
        walletRepository.fetchBalanceDetail2(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            balanceDetailResult.value = it
                        }
                        .addTo(compositeDisposable)
    }

}
