/*
 * Annotation with source retention, so the compiler discards it and it is absent at runtime.
 */
package io.cyvenor.tada.rider.data.legacy.app;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
public @interface InboxItemType
{
}
