package io.cyvenor.tada.rider.data.legacy.app.response

/** The answer to an MVL point check. IncentivePointViewModel holds one; nothing reads its fields. */
class MvlCheckPointResp
