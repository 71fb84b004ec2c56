/*
 * Two constants, SENT and RECEIVE, marking which delivery list page applies.
 */
package io.cyvenor.tada.rider.model.response;

public enum DeliveryListPageType {
    SENT,
    RECEIVE,

}
