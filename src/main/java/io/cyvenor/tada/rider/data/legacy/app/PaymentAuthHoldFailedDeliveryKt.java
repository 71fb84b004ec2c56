/*
 * Holds the local table name for payment auth-hold failed deliveries.
 */
package io.cyvenor.tada.rider.data.legacy.app;

public final class PaymentAuthHoldFailedDeliveryKt
{

  public static final String TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY = "TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY";
}
