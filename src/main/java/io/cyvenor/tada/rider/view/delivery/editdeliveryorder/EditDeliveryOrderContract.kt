/*
 * Launches EditDeliveryOrderActivity for an EditDeliveryOrderParam and reads back the reordered
 * parcel list.
 */
package io.cyvenor.tada.rider.view.delivery.editdeliveryorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import editdelivery.EditDeliveryOrderParam

class EditDeliveryOrderContract : ActivityResultContract<EditDeliveryOrderParam, ArrayList<Parcelable>>() {

    @Suppress("UNCHECKED_CAST")
    override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<Parcelable> {
        // A cancellation and a missing extra both give an empty list, so callers cannot tell them
        // apart from an empty result.
        if (resultCode != Activity.RESULT_OK) return arrayListOf()

        return intent?.getParcelableArrayListExtra(EditDeliveryOrderActivity.EXTRA_RESULT)
            ?: arrayListOf()
    }

    override fun createIntent(context: Context, input: EditDeliveryOrderParam): Intent {
        // The private overload below accepts any ArrayList and keeps only its Parcelable elements,
        // so a list of three with one non-Parcelable item sends two. Its inner call resolves to
        // the member function, because members take priority over extensions.
        return EditDeliveryOrderActivity.IntentBuilder.createIntent(context, input.senderPickUpLocation, input.parcels)
    }
}

/** The parcels travel as the Parcelable rows they are. */
private fun EditDeliveryOrderActivity.IntentBuilder.createIntent(
    context: Context,
    senderPickUpLocation: io.cyvenor.tada.rider.data.legacy.app.Location,
    parcels: ArrayList<*>,
): Intent = createIntent(context, senderPickUpLocation, parcels.filterIsInstanceTo(ArrayList<Parcelable>()))
