/*
 * Parcelable model whose only field, agreed, Gson reads and writes under key agreed.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class AgreeIncentiveParam(
    @SerializedName("agreed")
    val agreed: Boolean
) : Parcelable
