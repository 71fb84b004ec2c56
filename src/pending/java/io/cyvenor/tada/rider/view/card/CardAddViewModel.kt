package io.cyvenor.tada.rider.view.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import form.CardAddFormState
import io.cyvenor.tada.rider.model.response.CheckCardResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import location.LocationClient
import logging.Logger
import payment.PaymentProvider
import resource.Resource
import usecase.AddCreditCardUseCase
import usecase.CheckCardTypeParams
import usecase.CheckCardTypeUseCase
import usecase.GetAddCardDescUseCase
import usecase.GetSetupIntentIdUseCase
import util.LogUtil

/**
 * Backs the card-add screen. Screen state lives in formStateFlow, while errors and setup signals
 * are one-off events on shared flows with no replay.
 */
class CardAddViewModel(
    private val addCreditCardUseCase: AddCreditCardUseCase,
    private val checkCardTypeUseCase: CheckCardTypeUseCase,
    private val getSetupIntentIdUseCase: GetSetupIntentIdUseCase,
    private val getAddCardDescUseCase: GetAddCardDescUseCase,
    private val logger: Logger,
    private val fusedLocationProviderClient: LocationClient
) : BaseViewModel() {
    private val _addCardResult = MutableLiveData<Resource<CheckCardResponse>>()

    private val _formState = MutableStateFlow(CardAddFormState())
    val formStateFlow = _formState.asStateFlow()

    /**
     * The message is nullable because an error response may carry no body.
     */
    private val _errorEventFlow = MutableSharedFlow<String?>()
    val errorFlow: SharedFlow<String?> = _errorEventFlow.asSharedFlow()

    private val _setupEventFlow = MutableSharedFlow<Unit>()
    val setupEventFlow: SharedFlow<Unit> = _setupEventFlow.asSharedFlow()

    fun checkCardType(cardNumber: String) {
        launch(viewModelScope) {
            val checkCardTypeResult = checkCardTypeUseCase.execute(
                CheckCardTypeParams(
                    cardNumber = cardNumber,
                    cardGateway = "unionpay"
                )
            )

            if (checkCardTypeResult is Resource.Success) {
                val body = checkCardTypeResult.data as CheckCardResponse
                LogUtil.log("$body")
            }

            // The whole Resource is published, failures included, so observers must branch on its
            // type.
            _addCardResult.value = checkCardTypeResult
        }
    }

    fun getAddCardResultLiveData(): LiveData<Resource<CheckCardResponse>> {
        return _addCardResult
    }

    fun addCardDesc(cardGateway: PaymentProvider) {
        launch(viewModelScope) {
            val cardDescResult = getAddCardDescUseCase.execute(
                GetAddCardDescUseCase.Params(
                    cardGateway,
                    fusedLocationProviderClient
                )
            )

            // A failed lookup keeps whatever cardDesc the form already had.
            if (cardDescResult is Resource.Success) {
                // update re-applies the copy if another write lands first, so concurrent changes
                // to other fields are not lost.
                _formState.update {
                    it.copy(
                        cardDesc = cardDescResult.data
                    )
                }
            }
        }
    }

    fun showLoading() {
        _formState.update {
            it.copy(
                isLoading = true
            )
        }
    }

    fun onCardAdded() {
        _formState.update {
            it.copy(
                isCardAdded = true
            )
        }
    }

    fun addCreditCard(setupIntentId: String, firstDigits: String) {
        launch(viewModelScope) {
            when (
                val result = addCreditCardUseCase.execute(
                    AddCreditCardUseCase.Params(
                        setupIntentId = setupIntentId,
                        firstDigits = firstDigits
                    )
                )
            ) {
                is Resource.Success -> {
                    // After success, loading stays on and isCardAdded flips. Only the error path
                    // turns loading off.
                    logger.setLoading(true)
                    onCardAdded()
                }
                is Resource.DataResultError -> {
                    logger.setLoading(false)
                    val errorResponseModel = result.data
                    // With no collector at emit time, this message is dropped, since the flow
                    // keeps no replay.
                    _errorEventFlow.emit(errorResponseModel?.message)
                }
                Resource.Loading -> {
                }
            }
        }
    }
}
