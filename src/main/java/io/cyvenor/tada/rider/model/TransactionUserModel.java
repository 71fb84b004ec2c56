/*
 * Links each transaction user kind to its string form.
 */
package io.cyvenor.tada.rider.model;

public enum TransactionUserModel {
    /**
     * getStr gives "DeliveryVendor" for DELIVERY_VENDOR, which differs from name(), so use getStr
     * wherever the string form is needed.
     */
    DRIVER("Driver"), RIDER("Rider"), DELIVERY_VENDOR("DeliveryVendor");

    private final String str;

    private TransactionUserModel(String str) {
        this.str = str;
    }

    public final String getStr() {
        return this.str;
    }
}
