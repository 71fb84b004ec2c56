package app.trip.ui

import androidx.paging.PagingData
import app.mvi.UiState
import app.trip2.TripItem
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * loading and loadingState are separate fields, so withLoading never touches loadingState.
 */
data class ListState(
    override val loading: Boolean,
    val networkEnabled: Boolean,
    val loadingState: LoadingState,
    val screenState: ScreenState,
    val listFlow: Flow<PagingData<TripItem>>,
    val filterStatus: FilterStatus2,
) : UiState {
    /**
     * Only loading changes; loadingState and screenState keep their current values.
     */
    override fun withLoading(loading: Boolean): UiState = copy(loading = loading)

    sealed interface ScreenState {
        data object ScreenStateNone : ScreenState
        data object ScreenStateContent : ScreenState
        data object ScreenStateError : ScreenState
    }

    sealed interface LoadingState {
        data object LoadingStateNone : LoadingState
        data object LoadingStateLoading : LoadingState
        data object LoadingStateLoadingMore : LoadingState
        data object LoadingStatePullRefreshing : LoadingState
        data object LoadingStateError : LoadingState
    }

    /**
     * dateType is nullable while brariVel is not, so either field can be reset using the
     * companion defaults.
     */
    data class FilterStatus2(
        val isVisible: Boolean,
        val dateType: DateType?,
        val brariVel: BrariVel,
        val customStartDate: DateTime, // 指定期間の開始日
        val customEndDate: DateTime, // 指定期間の終了日
        val datePickerStatus: DatePickerStatus,
    ) {
        companion object {
            val defaultDateType: DateType = DateType.DateTypeThisMonth
            val defaultBrariVel: BrariVel = BrariVel.BrariVelAll

            // The same defaults under the names the filter sheet reads.
            val DEFAULT_DATE_TYPE: DateType = defaultDateType
            val DEFAULT_TRIP_PURPOSE: BrariVel = defaultBrariVel

            // Both values are computed once, when the class is initialized
            val DEFAULT_CUSTOM_START_DATE: DateTime = DateTime.now().withZone(DateTimeZone.getDefault()).withTimeAtStartOfDay()

            /**
             * The time is set to the last millisecond, so this value covers the whole day it falls
             * on.
             */
            val DEFAULT_CUSTOM_END_DATE: DateTime = DateTime.now().withZone(DateTimeZone.getDefault()).withTime(23, 59, 59, 999)
        }

        sealed interface DateType {
            data object DateTypeThisMonth : DateType
            data object DateTypeLastMonth : DateType
            data object DateTypeCustom : DateType
        }

        sealed interface BrariVel {
            data object BrariVelAll : BrariVel
            data object BrariVelBusiness : BrariVel
            data object BrariVelPersonal : BrariVel
        }
    }

    /** The filter sheet's name for the filter state. */
    typealias FilterStatus = FilterStatus2

    data class DatePickerStatus(
        val visible: Boolean,
        val type: DatePickerType,
    ) {
        sealed interface DatePickerType {
            data object DatePickerTypeNone : DatePickerType
            data object DatePickerTypeStart : DatePickerType
            data object DatePickerTypeEnd : DatePickerType
        }
    }
}
