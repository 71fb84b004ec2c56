package io.cyvenor.tada.rider.data.legacy.easiway.params

import i6.c_2

/**
 * Unlike ChangeIdentifierParam, appId is required here; only idtoken and accessToken may be null.
 */
data class CheckSignUpParam(@c_2("phone") val phone: String,
                            @c_2("provider") val provider: String,
                            @c_2("identifier") val identifier: String,
                            @c_2("appId") val appId: String,
                            @c_2("idtoken") val idtoken: String? = null,
                            @c_2("accessToken") val accessToken: String? = null,
                            @c_2("imei") val imei: String)
