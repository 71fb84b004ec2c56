package app.policy.ui

import io.cyvenor.tada.rider.data.legacy.app.PolicyDataType

/**
 * The defaults describe the state before the first load: no policies, nothing selected, not
 * loading.
 */
data class PolicyUiState(
    val list: List<PolicyDataType> = emptyList(),
    val clickedItem: TermsUiModel? = null,
    val isLoading: Boolean = false,
) {
    override fun toString(): String =
        "UiState(list=$list, clickedItem=$clickedItem, isLoading=$isLoading)"

    // The state under the names the terms screen reads: the progress, the documents and the
    // document to open.
    val visible: Boolean get() = isLoading
    val termList: List<PolicyDataType> get() = list
    val openWebView: TermsUiModel? get() = clickedItem
}
