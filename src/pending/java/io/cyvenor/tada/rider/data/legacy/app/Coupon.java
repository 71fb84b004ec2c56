package io.cyvenor.tada.rider.data.legacy.app;

import java.util.List;

import app.locale.Currency2;

 public interface Coupon
{

  double getAmount();

  String getCode();

  CouponStatus getStatus();

  String getTitle();

  String getDescription();

  String getValidUntil();

  List<Integer> getRideTypes();

  CouponUsedLog getCouponUsedLog();

  DiscountType getDiscountType();

  TargetType getTargetType();

  Currency2 getCurrency();

  boolean getExpired();

  /**
   * Implementations decide which getters isContentSame compares; equals is not redeclared here.
   */
  boolean isContentSame(Coupon iCoupon);

}
