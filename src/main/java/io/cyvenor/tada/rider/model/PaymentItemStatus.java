/*
 * Two states for a payment list item, normal or disabled.
 */
package io.cyvenor.tada.rider.model;

public enum PaymentItemStatus {
    Normal, Disabled
}
