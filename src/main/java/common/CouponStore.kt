package common

/** The coupons the rider holds. MapViewModel is given one; it calls no member of it yet. */
class CouponStore
