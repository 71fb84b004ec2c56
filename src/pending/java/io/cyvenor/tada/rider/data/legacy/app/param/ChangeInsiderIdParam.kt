package io.cyvenor.tada.rider.data.legacy.app.param

import i6.c_2

/**
 * Holds one required insiderId and has no Parcelable support.
 */
data class ChangeInsiderIdParam(

    @c_2("insiderId")
    val insiderId: String

)
