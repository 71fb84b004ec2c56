package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// Falls back to the activity's default creation extras when no producer is given or it yields null
class ViewModelExtrasProducer(
    private val producer: (() -> CreationExtras?)?,
    private val owner: ComponentActivity
) : () -> CreationExtras {
    /**
     * An explicit producer wins; the activity's default extras are read only when it is absent or
     * returns null.
     */
    override fun invoke() = producer?.invoke() ?: owner.defaultViewModelCreationExtras
}
