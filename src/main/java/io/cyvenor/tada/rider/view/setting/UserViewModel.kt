/*
 * Backs a settings screen that edits the account and exports history. Each public call starts a
 * coroutine in viewModelScope through launch and awaits a use case. It then reports the outcome as
 * a one-shot event on a SharedFlow rather than as held state. exportHistory either saves a PDF to
 * the cache directory, announced on fileEvent or errorEvent, or asks the server to e-mail the
 * history, reported on sendMailEvents. updateEmail and updateName share updateUserUseCase and
 * record the new value as an analytics user property on success. These flows have no replay and no
 * buffer, so an event emitted while nothing collects is lost.
 */
package io.cyvenor.tada.rider.view.setting

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import download.DownloadResult
import app.error.BookingOutcome
import download.saveResponseToFile
import usecase2.GetHistoryUseCase as DownloadRideHistoryUseCase
import io.cyvenor.tada.R
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import app.analytics.AnalyticsTracker
import org.joda.time.DateTime
import provider.ResourceProvider
import app.data.DeliveryRepository
import resource.Resource
import app.account2.ExportDeliveryHistoryUseCase
import app.account2.ExportRideHistoryUseCase
import app.account2.UpdateUserUseCase
import io.cyvenor.tada.rider.view.setting.AccountStatus
import io.cyvenor.tada.rider.view.setting.NameResult as NameUpdateEvent
import io.cyvenor.tada.rider.view.setting.SubmitResult as SendMailResult

class UserViewModel(
    private val deliveryRepository: DeliveryRepository,
    private val resourceProvider: ResourceProvider,
    private val exportRideHistoryUseCase: ExportRideHistoryUseCase,
    private val exportDeliveryHistoryUseCase: ExportDeliveryHistoryUseCase,
    private val downloadRideHistoryUseCase: DownloadRideHistoryUseCase,
    private val updateUserUseCase: UpdateUserUseCase,
    private val logger: AnalyticsTracker
) : BaseViewModel() {
    private val nameFlow = MutableSharedFlow<NameUpdateEvent>()
    /**
     * Each read builds a fresh read-only view, but every view shares the one private flow, so
     * collectors see the same emissions.
     */
    val nameFlowEvent: SharedFlow<NameUpdateEvent>
        get() = nameFlow.asSharedFlow()

    private val emailFlow = MutableSharedFlow<AccountStatus>()
    val emailFlowEvent: SharedFlow<AccountStatus>
        get() = emailFlow.asSharedFlow()

    private val statusLiveData = MutableLiveData<Any>()

    private val messageLiveData = MutableLiveData<String>()

    private val sendMailResultFlow = MutableSharedFlow<SendMailResult>()
    val sendMailEvents: SharedFlow<SendMailResult>
        get() = sendMailResultFlow.asSharedFlow()

    private val fileFlow = MutableSharedFlow<File>()
    val fileEvent: SharedFlow<File>
        get() = fileFlow.asSharedFlow()

    private val errorFlow = MutableSharedFlow<String>()
    val errorEvent = errorFlow.asSharedFlow()

    // Downloads the history as a PDF into the cache directory and publishes the saved file.
    private fun exportRidePdf(context: Context, type: ExportType, historyType: String, startTime: Long, endTime: Long, email: String)  {
        launch(viewModelScope) {
            val result = downloadRideHistoryUseCase.execute(
                DownloadRideHistoryUseCase.Params(historyType, startTime, endTime, email, type == ExportType.DeliveryRide)
            )
            // Any result other than Success emits a general error message, so the screen is
            // told that no file is coming.
            if(result is BookingOutcome.Success) {
                // Joda formats the epoch milliseconds in the default time zone at day precision,
                // so exports over the same day range get the same file name.
                val startDate = DateTime(startTime).toString("dd_MM_yyyy")
                val endDate = DateTime(endTime).toString("dd_MM_yyyy")
                // Progress updates are ignored. A download error becomes the same general message
                // as a failed request, so the screen cannot tell the two apart.
                result.data.saveResponseToFile(context.cacheDir, "tada_ride_history_${startDate}_$endDate.pdf").collect {
                    when(it) {
                        is DownloadResult.Progress -> {  }
                        is DownloadResult.Success -> fileFlow.emit(it.file)
                        is DownloadResult.Error -> {
                            val message = resourceProvider.getString(R.string.error_general)
                            errorFlow.emit(message)
                        }
                    }
                }
            } else {
                errorFlow.emit(resourceProvider.getString(R.string.error_general))
            }
        }
    }

    private fun sendHistoryEmail(type: ExportType, historyType: String, startTime: Long, endTime: Long, email: String) {
        launch(viewModelScope) {
            // As an expression this when must cover every ExportType, so adding a type stops
            // compilation until it gets a branch here.
            val result = when (type) {
                ExportType.Ride -> exportRideHistoryUseCase.execute(
                    ExportRideHistoryUseCase.Params(historyType, startTime, endTime, email)
                )
                ExportType.DeliveryRide -> exportDeliveryHistoryUseCase.execute(
                    ExportDeliveryHistoryUseCase.Params(historyType, startTime, endTime, email)
                )
            }
            // A Success whose payload has success false becomes Failure, which carries no message,
            // while DataResultError becomes Error with text.
            when (result) {
                is Resource.Loading -> {}
                is Resource.Success -> {
                    if (result.data.success) {
                        sendMailResultFlow.emit(SendMailResult.Success)
                    } else {
                        sendMailResultFlow.emit(SendMailResult.Failure)
                    }
                }
                is Resource.DataResultError -> {
                    // If the error or its message is null, a general error message is emitted.
                    val error = result.error?.message ?: resourceProvider.getString(R.string.error_general)
                    sendMailResultFlow.emit(SendMailResult.Error(error))
                }
            }
        }
    }

    // Either downloads the history as a PDF or has it sent by e-mail.
    fun exportHistory(
        context: Context,
        isRidePdf: Boolean,
        exportType: ExportType,
        historyType: String,
        startTime: Long,
        endTime: Long,
        email: String
    ) {
        // isRidePdf picks the path, and exportType still picks ride or delivery inside either
        // path. The email is forwarded to the PDF request too.
        if(isRidePdf) {
            exportRidePdf(context, exportType, historyType, startTime, endTime, email)
        } else {
            sendHistoryEmail(exportType, historyType, startTime, endTime, email)
        }
    }

    fun updateEmail(newEmail: String) {
        launch(viewModelScope) {
            // Only email is set in Params, so every other field keeps whatever default Params
            // declares.
            when (val result = updateUserUseCase.execute(UpdateUserUseCase.Params(email = newEmail))) {
                is Resource.Loading -> {}
                is Resource.Success -> {
                    emailFlow.emit(AccountStatus.Success)
                    // The analytics property is set only after the success event is emitted, and
                    // only on success.
                    logger.setUserProperty("email", newEmail)
                }
                is Resource.DataResultError -> {
                    // The message can be null here, and unlike sendHistoryEmail no general text
                    // replaces it, so AccountStatus.Error must handle null.
                    val message = result.error?.message
                    emailFlow.emit(AccountStatus.Error(message))
                }
            }
        }
    }

    fun updateName(userName: String) {
        launch(viewModelScope) {
            when (val result = updateUserUseCase.execute(UpdateUserUseCase.Params(name = userName))) {
                is Resource.Loading -> {
                }
                is Resource.Success -> {
                    // The event carries the name from the server's response, while analytics
                    // records the userName argument that was sent.
                    nameFlow.emit(NameUpdateEvent.Success(result.data.customerInfo.name))
                    logger.setUserProperty("name", userName)
                }
                is Resource.DataResultError -> {
                    val message = result.error?.message
                    // As with the email update, a null error message is passed through to
                    // NameUpdateEvent.Error unchanged.
                    nameFlow.emit(NameUpdateEvent.Error(message))
                }
            }
        }
    }
}
