package app.di;

public abstract class AnalyticsSessionBinding implements n8.e_2 {

    /**
     * Takes no inputs and returns the locator's RestrictedAreaDomainMapper.
     */
    public static app.mapper2.RestrictedAreaDomainMapper getAnalyticsSession() {
        app.mapper2.RestrictedAreaDomainMapper result = ServiceLocator.DefaultServiceLocator.getRestrictedAreaDomainMapper();
        return n8.i_2.d(result);
    }
}
