/*
 * Returns the RideToDomainMapper from ServiceLocator.DefaultServiceLocator, taking no inputs, and
 * throws NullPointerException if it is null.
 */
package app.di;

public abstract class ReportSessionBinding implements dagger.internal.Factory {

    public static app.mapper2.RideToDomainMapper getReportSession() {
        app.mapper2.RideToDomainMapper result = ServiceLocator.DefaultServiceLocator.getRideToDomainMapper();
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
