/*
 * Extensions that resolve a nullable CarColor to its localized label, giving null when the colour
 * is null.
 */
@file:JvmName("CarInfoKt")

package com.prisania.easiway.ewsharedlibrary.Models

import android.content.Context

import hm.ResourceProvider

fun CarColor?.getCarColorText(resourceProvider: ResourceProvider) = this?.let { resourceProvider.getString(it.res) }
fun CarColor?.getCarColorText(context: Context) = getCarColorText(resourceProvider = ResourceProvider(context))
