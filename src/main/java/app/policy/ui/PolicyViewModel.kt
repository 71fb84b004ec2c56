/*
 * Loads the policy documents for the terms screen and resolves one to a URL on request. Each use
 * case call is wrapped by isLoading updates on the shared PolicyUiState flow. loadPolicies runs
 * once from init and fills list, selectPolicy fills clickedItem, and stopLoading clears it after
 * the screen has opened it. Policy types are translated between the domain PolicyType and the data
 * PolicyDataType in both directions.
 */
package app.policy.ui

import app.base2.BaseViewModel
import app.uri.CheckLocationPolicyUseCase
import app.uri.GetPolicyUriUseCase
import app.error.BookingOutcome
import policy.PolicyType
import io.cyvenor.tada.rider.data.legacy.app.PolicyDataType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PolicyViewModel(
    private val getPolicyListUseCase: CheckLocationPolicyUseCase,
    private val getPolicyUriUseCase: GetPolicyUriUseCase,
) : BaseViewModel() {

    /**
     * update on this flow is an atomic read-modify-write, so concurrent launches do not overwrite
     * each other's fields.
     */
    private val uiStateFlow = MutableStateFlow(PolicyUiState())
    val uiState: StateFlow<PolicyUiState> = uiStateFlow.asStateFlow()

    init {
        loadPolicies()
    }

    /**
     * Neither when has an else branch, so adding an entry to either enum fails to compile until
     * both mappings are extended.
     */
    private fun PolicyType.toDataType(): PolicyDataType {
        return when (this) {
            PolicyType.Term -> PolicyDataType.Term
            PolicyType.Privacy -> PolicyDataType.Privacy
            PolicyType.WalletTerms -> PolicyDataType.WalletTerm
        }
    }

    private fun PolicyDataType.toDomain(): PolicyType {
        return when (this) {
            PolicyDataType.Term -> PolicyType.Term
            PolicyDataType.Privacy -> PolicyType.Privacy
            PolicyDataType.WalletTerm -> PolicyType.WalletTerms
        }
    }

    private fun loadPolicies() {
        viewModelScope.launch {
            uiStateFlow.update { it.copy(isLoading = true) }
            val result = getPolicyListUseCase.execute(Unit)
            // Loading is cleared before the result is checked, so a failure also ends the progress
            // display, and the list then keeps its previous value.
            uiStateFlow.update { it.copy(isLoading = false) }

            if (result !is BookingOutcome.Success) return@launch
            val data = result.data.list.map { it.toDataType() }
            uiStateFlow.update {
                it.copy(list = data)
            }
        }
    }

    fun selectPolicy(item: PolicyDataType, locale: String) {
        viewModelScope.launch {
            uiStateFlow.update { it.copy(isLoading = true) }
            val result = getPolicyUriUseCase.execute(
                GetPolicyUriUseCase.Param(locale, item.toDomain())
            )
            uiStateFlow.update { it.copy(isLoading = false) }

            // On failure clickedItem is left unchanged, so no document opens.
            if (result !is BookingOutcome.Success) return@launch
            uiStateFlow.update {
                it.copy(clickedItem = TermsUiModel(result.data.url, item))
            }
        }

    }

    fun stopLoading() {
        viewModelScope.launch {
            // Clears only clickedItem; isLoading was already reset in selectPolicy.
            uiStateFlow.update {
                it.copy(clickedItem = null)
            }
        }
    }

    // The terms screen's names for opening a document and handling the opened one.
    fun openPolicy(item: PolicyDataType, locale: String) = selectPolicy(item, locale)

    /**
     * A StateFlow hands its current value to every new collector, so clickedItem must be cleared
     * after opening or the document would open again on resubscription.
     */
    fun onOpenWebViewEventConsumed() = stopLoading()
}
