/*
 * Handles the rider's history export and profile edits. exportHistory sends a request either to a
 * PDF download or to a server-side email export, and updateEmail and updateName send user updates.
 * Each operation runs in its own coroutine in viewModelScope through launchSafely. Results go out
 * on MutableSharedFlows that the UI reads through read-only views. These flows are built with
 * default arguments, so they have no replay, and a value emitted while nothing is collecting is
 * dropped.
 */
package io.cyvenor.tada.rider.view.setting

import app.error.BookingOutcome
import download.DownloadResult
import download.saveToFile
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account2.ExportDeliveryHistoryUseCase
import app.account2.ExportRideHistoryUseCase
import app.account2.UpdateUserUseCase
import app.analytics.AnalyticsTracker
import app.data.DeliveryRepository2
import app.resource.ResourceHelper
import io.cyvenor.tada.rider.R
import profile.edit.ProfileEditViewModel
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import org.joda.time.DateTime
import usecase2.GetHistoryUseCase
import resource.Resource

class RideHistoryViewModel(
    private val deliveryRepository: DeliveryRepository2,
    private val resourceProvider: ResourceHelper,
    private val exportRideHistoryUseCase: ExportRideHistoryUseCase,
    private val exportDeliveryHistoryUseCase: ExportDeliveryHistoryUseCase,
    private val downloadRideHistoryUseCase: GetHistoryUseCase,
    private val updateUserUseCase: UpdateUserUseCase,
    private val logger: AnalyticsTracker
) : ProfileEditViewModel() {
    /**
     * nameStream carries the outcome of updateName and emailStream carries the outcome of
     * updateEmail; the UI observes them through nameEventFlow and emailEventFlow.
     */
    private val nameStream = MutableSharedFlow<NameResult>()
    private val emailStream = MutableSharedFlow<AccountStatus>()

    private val _name = MutableLiveData<String>()
    private val _email = MutableLiveData<String>()

    /**
     * Emits the outcome of the email export path only. The PDF path reports through exportFileFlow
     * and exportMessageFlow instead.
     */
    private val _sendMailSubmitResult = MutableSharedFlow<SubmitResult>()
    val sendMailResultFlow get() = _sendMailSubmitResult.asSharedFlow()

    /**
     * Receives the saved PDF from the cache directory once a download finishes, so the UI can open
     * or share it.
     */
    private val _exportFileFlow = MutableSharedFlow<File>()
    val exportFileFlow get() = _exportFileFlow.asSharedFlow()

    /**
     * Receives generic error text from the PDF path only, whether the request fails or the file
     * save fails.
     */
    private val _exportMessage = MutableSharedFlow<String>()
    val exportMessageFlow = _exportMessage.asSharedFlow()

    val emailEventFlow get() = emailStream.asSharedFlow()
    val nameEventFlow get() = nameStream.asSharedFlow()

    /**
     * Both branches return Unit, so this returns Unit. For example, isPdf=false with
     * exportType=DeliveryRide goes to sendHistoryEmail and then to the delivery export use case,
     * and the context is not used at all.
     */
    fun exportHistory(
        context: Context,
        isPdf: Boolean,
        exportType: ExportType,
        historyType: String,
        start: Long,
        end: Long,
        email: String
    ) = if (isPdf) {
        exportHistoryPdf(context, exportType, historyType, start, end, email)
    } else {
        sendHistoryEmail(exportType, historyType, start, end, email)
    }

    // Downloads the history as a PDF into the cache directory and publishes the saved file.
    private fun exportHistoryPdf(
        context: Context,
        type: ExportType,
        subsType: String,
        start: Long,
        end: Long,
        email: String
    ) {
        viewModelScope.launchSafely {
            // The last HistoryParams argument is true only for ExportType.DeliveryRide, so a Ride
            // export sends false to the same download use case.
            val result = downloadRideHistoryUseCase.executeSafely(
                GetHistoryUseCase.HistoryParams(
                    subsType,
                    start,
                    end,
                    email,
                    type == ExportType.DeliveryRide
                )
            )

            // A Success outcome saves the file; any other outcome reports a generic error message.
            if (result is BookingOutcome.Success) {
                // Joda renders the epoch milliseconds in the device's default time zone with the
                // dd_MM_yyyy pattern. Using underscores keeps slashes out of the file name built
                // below.
                val startString = DateTime(start).toString("dd_MM_yyyy")
                val endString = DateTime(end).toString("dd_MM_yyyy")

                val downloadStream = result.data.saveToFile(
                    context.cacheDir,
                    "tada_ride_history_${startString}_${endString}.pdf"
                )

                // collectLatest cancels any handler still running when a new DownloadResult
                // arrives. Progress values are ignored, and only File and Error reach the UI.
                downloadStream.collectLatest {
                    when (it) {
                        is DownloadResult.File -> {
                            _exportFileFlow.emit(it.file)
                        }
                        is DownloadResult.Error -> {
                            _exportMessage.emit(resourceProvider.getStringById(R.string.error_generic_error_message))
                        }
                        is DownloadResult.Progress -> {
                        }
                    }
                }
            } else {
                _exportMessage.emit(resourceProvider.getStringById(R.string.error_generic_error_message))
            }
        }
    }

    // Asks the server to send the history to the given e-mail address.
    private fun sendHistoryEmail(
        type: ExportType,
        subsType: String,
        start: Long,
        end: Long,
        email: String
    ) {
        viewModelScope.launchSafely {
            val result = when (type) {
                ExportType.Ride -> exportRideHistoryUseCase.executeSafely(
                    ExportRideHistoryUseCase.Param(
                        subsType,
                        start,
                        end,
                        email
                    )
                )
                ExportType.DeliveryRide -> exportDeliveryHistoryUseCase.executeSafely(
                    ExportDeliveryHistoryUseCase.Param(
                        subsType,
                        start,
                        end,
                        email
                    )
                )
            }

            // A Success whose data is null, or whose success flag is not true, emits
            // SubmitResult.Loading rather than Done or Error.
            when (result) {
                is Resource.Success -> {
                    if (result.data?.success == true) {
                        _sendMailSubmitResult.emit(SubmitResult.Done)
                    } else {
                        _sendMailSubmitResult.emit(SubmitResult.Loading)
                    }
                }
                is Resource.DataResultError -> _sendMailSubmitResult.emit(
                    SubmitResult.Error(result.error?.message ?: resourceProvider.getStringById(R.string.error_generic_error_message))
                )
                // Loading produces no emission here, and the same is true in both profile updates
                // below.
                Resource.Loading -> {
                }
            }
        }
    }

    /**
     * This sends only the email field in the update parameters. On success it emits Idle and
     * records the requested address, not one read back from the response, as the analytics
     * attribute.
     */
    fun updateEmail(newEmail: String) {
        viewModelScope.launchSafely {
            when (val result = updateUserUseCase.executeSafely(
                UpdateUserUseCase.Param(
                    email = newEmail
                )
            )) {
                is Resource.Success -> {
                    emailStream.emit(AccountStatus.Idle)
                    logger.setUserAttribute("email", newEmail)
                }
                is Resource.DataResultError -> emailStream.emit(AccountStatus.Error(result.error?.message))
                Resource.Loading -> {
                }
            }
        }
    }

    fun updateName(userName: String) {
        viewModelScope.launchSafely {
            when (val result = updateUserUseCase.executeSafely(UpdateUserUseCase.Param(name = userName))) {
                is Resource.Success -> {
                    // The UI receives the name returned in the server's customerInfo, while
                    // analytics records the name the caller asked for.
                    nameStream.emit(NameResult.Success(result.data.customerInfo.name))
                    logger.setUserAttribute("name", userName)
                }
                is Resource.DataResultError -> nameStream.emit(NameResult.Error(result.error?.message))
                Resource.Loading -> {
                }
            }
        }
    }
}
