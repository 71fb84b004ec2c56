/*
 * Loads one issue ticket's detail and deletes tickets through two use cases, publishing each
 * successful result on its own LiveData for the screen to observe. Each call launches in
 * viewModelScope and wraps the use-case call in startLoading2 and endLoading2. It posts a value
 * only when the status is SUCCESS and the data is non-null.
 */
package issueticket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.customerservice.DeleteIssueTicketUseCase
import app.customerservice.GetIssueTicketDetailUseCase
import app.resource2.ResourceStatus
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import kotlinx.coroutines.launch

class IssueTicketViewModel(
    private val deleteUseCase: DeleteIssueTicketUseCase,
    private val detailUseCase: GetIssueTicketDetailUseCase,
) : BaseViewModel() {

    /**
     * Written only inside this class; observers get the read-only ticket view.
     */
    private val ticketLiveData = MutableLiveData<IssueTicket>()
    val ticket: LiveData<IssueTicket> get() = ticketLiveData
    private val deleteResultLiveData = MutableLiveData<SimpleResponse>()
    val deleteResult: LiveData<SimpleResponse> get() = deleteResultLiveData

    fun loadTicketDetail(ticketId: Int) {
        viewModelScope.launch {
            startLoading2()
            val result = detailUseCase.executeSafely(ticketId)
            endLoading2()
            // A failed or empty result writes nothing, so observers keep the last value and see no
            // error here.
            if (result.status == ResourceStatus.SUCCESS) {
                result.data?.let {
                    ticketLiveData.value = it
                }
            }
        }
    }

    fun deleteTicket(ticketId: Int) {
        viewModelScope.launch {
            startLoading2()
            val result = deleteUseCase.executeSafely(ticketId)
            endLoading2()
            if (result.status == ResourceStatus.SUCCESS) {
                result.data?.let {
                    deleteResultLiveData.value = it
                }
            }
        }
    }
}
