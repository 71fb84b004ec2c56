/*
 * Table name for locally stored deliveries whose payment auth hold failed.
 */
package io.cyvenor.tada.rider.model;

public final class PaymentAuthHoldFailedDeliveryKt {
    public static final String TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY = "TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY";
}
