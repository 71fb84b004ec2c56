package io.cyvenor.tada.rider.data.legacy.app

import i6.c_2

/**
 * data is a string-to-string map; no key is checked here.
 */
data class MyRemoteMessage(
    @field:c_2("data") val data: Map<String, String>,
    @field:c_2("sentTime") val sentTime: Long
)
