package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import i6.c_2
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import kotlinx.parcelize.Parcelize

/**
 * Pairs the ok flag with the user, each tagged by name.
 */
@Parcelize
data class AgreedUserModel(
    @c_2("ok") val ok: Boolean,
    @c_2("user") val userModel: UserModel
) : Parcelable
