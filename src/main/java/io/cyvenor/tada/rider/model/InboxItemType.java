/*
 * Source-only annotation with no members; it is kept neither in class files nor at runtime.
 */
package io.cyvenor.tada.rider.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InboxItemType {
}
