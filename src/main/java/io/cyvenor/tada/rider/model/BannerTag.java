/*
 * Plain tags naming banner slots; the constants carry no data beyond their names.
 */
package io.cyvenor.tada.rider.model;

public enum BannerTag {
    RIDER_APP_MAIN_349_161, RIDER_APP_MAIN_SQUARE, DELIVERY_MERCHANT_MAIN_330_147, RIDER_APP_SIDE_295_80
}
