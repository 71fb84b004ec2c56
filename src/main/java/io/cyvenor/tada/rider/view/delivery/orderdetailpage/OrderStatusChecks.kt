package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import app.locale.OrderStatus

/** True when the driver cancelled the ride. */
internal fun OrderStatus.isDriverCanceled(): Boolean = this == OrderStatus.DRIVER_CANCELED
