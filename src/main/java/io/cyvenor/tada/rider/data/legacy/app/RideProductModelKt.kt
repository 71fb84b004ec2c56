package io.cyvenor.tada.rider.data.legacy.app

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import app.locale.ServiceType

import io.cyvenor.tada.rider.model.legacy.R

// Falls back to the car type icon when the product type has no own icon or it cannot be loaded.
fun RideProductModel.getIcon(context: Context): Drawable {
    // Only ServiceType.Any has its own icon. Every other product type goes straight to the car
    // type icon.
    val iconRes = when(this.productType) {
        ServiceType.Any -> R.drawable.icn_any_2
        else -> null
    }
    return (iconRes?.let { ContextCompat.getDrawable(context, it) } ?: carType.getIcon(context))!!
}
