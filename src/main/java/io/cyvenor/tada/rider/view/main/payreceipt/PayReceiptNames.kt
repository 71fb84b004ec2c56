package io.cyvenor.tada.rider.view.main.payreceipt

import android.content.Context
import app.data.RideRepositoryImpl2
import app.dialog2.ConfirmationDialog2
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.reactivex.Observable

/**
 * ConfirmationDialog2 under the parameter names PayReceiptActivity passes: onPass is the confirm
 * action. ConfirmationDialog2 dismisses itself after either button, which is what defaultDismiss
 * asks for.
 */
internal fun ConfirmationDialog2(
    context: Context,
    title: String?,
    message: String?,
    onPass: () -> Unit,
    @Suppress("UNUSED_PARAMETER") defaultDismiss: Boolean
): ConfirmationDialog2 = ConfirmationDialog2(context, title, message, confirmListener = onPass)

// The ride repository's calls under the names PayReceiptViewModel makes.
internal fun RideRepositoryImpl2.getRide(rideId: String): Observable<Resource<RideModel>> = fetchRideById(rideId)
internal fun RideRepositoryImpl2.observeOrderType(fbRide: FireBaseRide): Observable<FireBaseRide> = observeFirebaseRide(fbRide)
