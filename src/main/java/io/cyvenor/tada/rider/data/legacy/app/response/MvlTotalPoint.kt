package io.cyvenor.tada.rider.data.legacy.app.response

/** A rider's MVL point total. IncentivePointViewModel holds one; nothing reads its fields. */
class MvlTotalPoint
