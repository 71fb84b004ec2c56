package io.cyvenor.tada.rider.view.history.exporttrip;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ExportTripActivity and SendRideReceiptActivity. Its screen is injected once a context
 * becomes available (HiltRiderActivity).
 */
public abstract class BaseExportActivity extends HiltRiderActivity {

  BaseExportActivity() {
    super();
  }

  @Override
  protected void inject() {
    ExportInjector injector = (ExportInjector) generatedComponent();
    Object activity = UnsafeCasts.unsafeCast(this);
    if (activity instanceof ExportTripActivity) {
      injector.injectExportTripActivity((ExportTripActivity) activity);
    } else {
      injector.injectSendRideReceiptActivity((SendRideReceiptActivity) activity);
    }
  }
}
