/*
 * Supplies CreationExtras for building a ViewModel, using the given producer's result when a
 * producer was passed and the activity's default extras when it is null.
 */
package io.cyvenor.tada.rider.view.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ViewModelCreationExtrasLambda(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : Lambda<CreationExtras>(0), () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
