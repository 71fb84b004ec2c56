/*
 * Applies a payment choice to the booking state in one of two ways. If the selection is corporate
 * or requires a code, it validates the corporate code, additional info and trip purpose, asking
 * checkCodeUseCase about the additional info when the details request it, and writes the results
 * back. Otherwise it rebuilds the route for the given or currently selected method and clears the
 * corporate flags. Either way it may call submitPayment for a card-paid corporate trip, and any
 * path that does not return early ends in fetchEstimateAndFinish.
 */
package io.cyvenor.tada.rider.view.booking

import bookingdetails.CodeError
import bookingdetails.hasCorporateCode
import bookingdetails.hasPurpose
import bookingstate.getCorpTripRates
import app.booking2.getSelectedPaymentMethod
import cartype.CarOption
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckCodeAvailableParam
import com.prisania.easiway.ewsharedlibrary.Models.Responses.SimpleResponse
import io.cyvenor.tada.rider.model.PaymentMethods
import io.cyvenor.tada.rider.view.order.PaymentMethod
import kotlinx.coroutines.flow.update
import messages.isDisplayableMessage
import currency.Currency
import resource.Resource
import rideroute.RouteResult

internal suspend fun BookingViewModel.applyPaymentMethod(method: PaymentMethod?, reset: Boolean = false) {
    // Unless reset is true, CMCB only raises needSignCmbWallet and returns, skipping validation,
    // the route update and the estimate fetch.
    if (method?.paymentMethod == PaymentMethods.CMCB && !reset) {
        _bookingState.update { it.copy(needSignCmbWallet = true) }
        return
    }

    // This is a var so the else branch can fall back to the state's selected method when null is
    // passed.
    @Suppress("NAME_SHADOWING") var method = method

    if (state.value.selection.isCorporate || state.value.selection.requiresCode) {
        val selection = state.value.selection.bookingDetails

        // The second part is null when travelPurpose is null or out of range for purposeChoices,
        // which makes isPurposeValid false whenever hasPurpose holds.
        val purpose = selection.purpose to selection.travelPurpose?.let { selection.purposeChoices.getOrNull(it) }
        val code = selection.code to selection.additionalInfo

        val reqCode = selection.requestCorporateCode
        val amount = state.value.paymentAmount to state.value.fixedPriceAmount

        var error: CodeError? = null

        if (reqCode) {

            error = if (code.second.isEmpty()) {
                CodeError.Invalid
            } else {
                val rates = state.value.getCorpTripRates()

                // Missing values fall back to defaults: 0 for the amount and distance, SGD for the
                // currency and the Economy label for the car type.
                val param = CheckCodeAvailableParam(
                    code.second,
                    amount.first ?: 0L,
                    amount.second,
                    rates?.tripInfo?.distance ?: 0.0,
                    rates?.tripInfo?.currency ?: Currency.SGD.currency,
                    rates?.carTypeLabel ?: CarOption.Economy.label,
                    rates?.lctId
                )
                val result = checkCodeUseCase.execute(param)
                val response = result as? Resource.Success<SimpleResponse>

                // Any result that is not a success, including a loading result, counts as
                // unavailable.
                val codeAvailable = response?.data?.available ?: false
                // Only an error result with a displayable message becomes CodeError.Message; an
                // unavailable code without one gets CodeError.Invalid.
                val reason = (result as? Resource.DataResultError<SimpleResponse>)?.error?.message.takeIf {
                    isDisplayableMessage(it)
                }

                if (!codeAvailable) {
                    reason?.let { CodeError.Message(it) } ?: CodeError.Invalid
                } else null
            }
        }

        val isValid = error == null
        // The length limit applies only when hasCorporateCode is true, so "AB12" fails and "AB123"
        // passes.
        val isCodeValid = (!hasCorporateCode(selection) || code.first.length >= 5)
        val isPurposeValid = (!hasPurpose(selection) || purpose.second != null)
        val isAllValid = isValid && isCodeValid && isPurposeValid

        // Entered values are only kept when everything is valid; otherwise the stored ones are restored
        val codeValue = if (!isAllValid || !hasCorporateCode(selection)) selection.savedCode else code.first
        val purposeChoice = if (!isAllValid || !hasPurpose(selection)) selection.purposeChoice else purpose.second
        val additionalInfo =
            if (!isAllValid || !selection.requestCorporateCode) selection.savedAdditionalInfo else code.second

        var routeResult = state.value.routeResult
        // The route is rebuilt only when every check passes on a corporate selection:
        // CORPORATE_CARD if a paymentMethodId is set, otherwise CORPORATE.
        if (isAllValid && state.value.selection.isCorporate && state.value.selection.bookingDetails.paymentMethodId != null) {
            routeResult = RouteResult.Success(getRideRoute(PaymentMethod.Others(PaymentMethods.CORPORATE_CARD)))
        } else if (isAllValid && state.value.selection.isCorporate) {
            routeResult = RouteResult.Success(getRideRoute(PaymentMethod.Others(PaymentMethods.CORPORATE)))
        }

        val currentSelection = state.value.selection
        // On failure, isCorporate and requiresCode keep their earlier values; on success both
        // become false.
        val corporatePending = currentSelection.isCorporate && !isAllValid
        val codeRequired = currentSelection.requiresCode && !isAllValid

        _bookingState.update {
            it.copy(
                routeResult = routeResult,
                selection = it.selection.copy(
                    isCorporate = corporatePending,
                    bookingDetails = selection.copy(
                        purposeChoice = purposeChoice,
                        purposeValid = isPurposeValid,
                        code = codeValue,
                        codeValid = isCodeValid,
                        additionalInfo = additionalInfo,
                        codeError = error
                    ),
                    requiresCode = codeRequired
                )
            )
        }

        // Only a corporate selection that failed returns here; a failing selection that only
        // requires a code carries on.
        if (corporatePending) return

        // currentSelection was read before the update, so this is the earlier isCorpTrip.
        if (currentSelection.isCorpTrip) {
            if (routeResult is RouteResult.Success && routeResult.route?.paymentMethod is PaymentMethod.Card) {
                submitPayment()
            }
        }
    } else {
        if (method == null) {
            // With no method passed and none selected in state, the function returns without
            // changing state or fetching an estimate.
            method = state.value.getSelectedPaymentMethod() ?: return
        }

        // Only an existing successful route is rebuilt for the new method and purpose; any other
        // route result is kept as it is.
        val routeResult = if (state.value.routeResult is RouteResult.Success) {
            RouteResult.Success(getRideRoute(method, state.value.selection.bookingDetails.purpose))
        } else state.value.routeResult

        val selection = state.value.selection.bookingDetails

        _bookingState.update {
            it.copy(
                routeResult = routeResult,
                selection = state.value.selection.copy(
                    isCorporate = false,
                    bookingDetails = selection.copy(
                        purpose = selection.purpose
                    ),
                    requiresCode = false
                ),
                paymentLoading = false,
                paymentConfirmed = false
            )
        }

        if (state.value.selection.isCorpTrip) {
            if (routeResult is RouteResult.Success && routeResult.route?.paymentMethod is PaymentMethod.Card) {
                submitPayment()
            }
        }
    }

    fetchEstimateAndFinish()
}
