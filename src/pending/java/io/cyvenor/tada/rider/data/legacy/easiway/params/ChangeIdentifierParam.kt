package io.cyvenor.tada.rider.data.legacy.easiway.params

import i6.c_2

/**
 * type, identifier and imei are required; appId, idtoken and accessToken may be left null.
 */
data class ChangeIdentifierParam(@c_2("type") val type: String,
                                 @c_2("identifier") val identifier: String,
                                 @c_2("appId") val appId: String? = null,
                                 @c_2("idtoken") val idtoken: String? = null,
                                 @c_2("accessToken") val accessToken: String? = null,
                                 @c_2("imei") val imei: String)
