/*
 * Three-way choice of who is notified about a delivery, with NONE meaning nobody.
 */
package io.cyvenor.tada.rider.model;

public enum DeliveryNotificationType {
    SENDER, RECEIVER, NONE
}
