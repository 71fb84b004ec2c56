package io.cyvenor.tada.rider.model;

import currency.Currency;

import java.util.List;

/**
 * A read-only coupon contract. Every field comes from the implementation.
 */
public interface Coupon {
    public abstract CouponStatus getStatus();

    public abstract boolean getExpired();

    public abstract String getCode();

    public abstract String getTitle();

    public abstract Currency getCurrency();

    public abstract String getDescription();

    public abstract double getAmount();

    public abstract TargetType getTargetType();

    public abstract String getValidUntil();

    public abstract List<Integer> getRideTypes();

    public abstract DiscountType getDiscountType();

    public abstract CouponUsedLog getCouponUsedLog();

    /**
     * Compares content with another coupon. It is declared separately from equals.
     */
    public abstract boolean isContentSame(Coupon other);
}
