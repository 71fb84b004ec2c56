package app.webview;

import io.cyvenor.tada.rider.view.general.CustomWebViewActivity;

/**
 * The activity component's injector for CustomWebViewActivity: CustomWebViewBaseActivity casts the
 * generated component to it and hands it the activity once its context is available.
 */
public interface LanguageCode {
  void inject(CustomWebViewActivity activity);
}
