/*
 * Integer codes 0 to 3 for push, announcement, tutorial and actionable inbox details.
 */
package io.cyvenor.tada.rider.model;

public final class InboxDetailModelKt {
    public static final int PUSH = 0;
    public static final int ANNOUNCEMENT = 1;
    public static final int TUTORIAL = 2;
    public static final int ACTIONABLE_MODEL = 3;
}
