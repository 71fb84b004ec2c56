package app.di;

public abstract class ReportSessionBinding implements n8.e_2 {

    /**
     * Takes no inputs and returns the locator's RideToDomainMapper.
     */
    public static app.mapper2.RideToDomainMapper getReportSession() {
        app.mapper2.RideToDomainMapper result = ServiceLocator.DefaultServiceLocator.getRideToDomainMapper();
        return n8.i_2.d(result);
    }
}
