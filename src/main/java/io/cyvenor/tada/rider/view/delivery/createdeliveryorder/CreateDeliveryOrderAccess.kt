/*
 * Exposes the order view model's getter methods as read-only extension properties. Nothing is
 * stored here: each read calls the getter again, so it always returns what the view model
 * currently gives.
 */
package io.cyvenor.tada.rider.view.delivery.createdeliveryorder

// The view model's getters under the property names the order screen reads.

internal val CreateDeliveryOrderViewModel.recipients
    get() = getRecipients()

internal val CreateDeliveryOrderViewModel.sender
    get() = getSender()

internal val CreateDeliveryOrderViewModel.selectedLocation
    get() = getSelectedLocation()

internal val CreateDeliveryOrderViewModel.selectedRideProductPrice
    get() = getSelectedRideProductPrice()

internal val CreateDeliveryOrderViewModel.selectedPaymentMethod
    get() = getSelectedPaymentMethod()

internal val CreateDeliveryOrderViewModel.couponState
    get() = getCouponState()
