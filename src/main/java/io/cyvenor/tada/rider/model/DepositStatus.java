/*
 * Maps deposit states to integer status codes, read via getStatus.
 */
package io.cyvenor.tada.rider.model;

public enum DepositStatus {
    NONE(0),
    DEPRECATED_CASH_RETURN(1),
    DEPRECATED_HOLDING(2),
    /**
     * CASH_RETURN and CASH_PAY_THROUGH share code 10, so a status code alone cannot tell these two
     * apart.
     */
    CASH_RETURN(10),
    CASH_PAY_THROUGH(10),
    BALANCE_HOLDED(1000);

    private final int status;

    private DepositStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return status;
    }
}
