/*
 * Takes no inputs and returns the RestrictedAreaDomainMapper from
 * ServiceLocator.DefaultServiceLocator, throwing NullPointerException if that lookup yields null.
 */
package app.di;

public abstract class AnalyticsSessionBinding implements dagger.internal.Factory {

    public static app.mapper2.RestrictedAreaDomainMapper getAnalyticsSession() {
        app.mapper2.RestrictedAreaDomainMapper result = ServiceLocator.DefaultServiceLocator.getRestrictedAreaDomainMapper();
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
