package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import md.c_2

/**
 * Parcelable, so it can be passed through an Intent or Bundle.
 */
@Parcelize
data class AgreeIncentiveParam(
    @c_2("agreed")
    val agreed: Boolean
) : Parcelable
