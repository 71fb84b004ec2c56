/*
 * Loads and deletes a single issue ticket through two use cases and publishes each successful
 * result as LiveData. Both operations run in viewModelScope and bracket the use case call with
 * showProgress and hideProgress. A result reaches observers only when its status is SUCCESS and it
 * carries non-null data; otherwise the LiveData keeps its previous value.
 */
package io.cyvenor.tada.rider.view.issueticketdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import kotlinx.coroutines.launch
import app.resource2.ResourceStatus
import app.customerservice.DeleteIssueTicketUseCase
import app.customerservice.GetIssueTicketDetailUseCase

class IssueTicketDetailViewModel(
        private val deleteIssueTicketUseCase: DeleteIssueTicketUseCase,
        private val getIssueTicketDetailUseCase: GetIssueTicketDetailUseCase
) : BaseViewModel() {

    private val _deleteResult: MutableLiveData<SimpleResponse> = MutableLiveData()
    private val _ticket: MutableLiveData<IssueTicket> = MutableLiveData()

    val deleteResult: LiveData<SimpleResponse>
        get() = _deleteResult

    val ticket: LiveData<IssueTicket>
        get() = _ticket

    /**
     * The ticket LiveData is not cleared here, so after a successful delete observers still hold
     * the last loaded ticket.
     */
    fun deleteTicket(id: Int) {
        viewModelScope.launch {
            showProgress()
            val result = deleteIssueTicketUseCase.execute(id)
            // Progress is hidden before the status check, so it is also hidden when the result is
            // not SUCCESS.
            hideProgress()
            // Non-SUCCESS results and SUCCESS with null data emit nothing, so observers get no
            // signal of a failed delete.
            if (result.status == ResourceStatus.SUCCESS) {
                val response = result.data
                if (response != null) {
                    _deleteResult.value = response
                }
            }
        }
    }

    fun loadTicket(id: Int) {
        viewModelScope.launch {
            showProgress()
            val result = getIssueTicketDetailUseCase.execute(id)
            hideProgress()
            if (result.status == ResourceStatus.SUCCESS) {
                val issueTicket = result.data
                if (issueTicket != null) {
                    _ticket.value = issueTicket
                }
            }
        }
    }
}
