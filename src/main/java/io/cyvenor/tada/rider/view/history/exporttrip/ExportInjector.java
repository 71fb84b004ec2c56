package io.cyvenor.tada.rider.view.history.exporttrip;

/**
 * Fills the injected fields of the two export screens.
 */
public interface ExportInjector {
    void injectExportTripActivity(ExportTripActivity exportTripActivity);

    void injectSendRideReceiptActivity(SendRideReceiptActivity sendRideReceiptActivity);
}
