package ride

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import resource.Resource
import usecase.PickUpTimeUseCase

/** The pick-up time of the matched ride, as hours and minutes of the rider's day. */
class DriverMatchStore {

    fun execute(params: PickUpTimeUseCase.Params): Flow<Resource<String>> = flow {
        val time = params.pickUpTime ?: return@flow
        val text = try {
            DateTime.parse(time).withZone(DateTimeZone.getDefault()).toString(DateTimeFormat.forPattern("HH:mm"))
        } catch (e: IllegalArgumentException) {
            time
        }
        emit(Resource.Success(text))
    }
}
