/*
 * Contract for code that acts on a TadaGlobalSchemeActivity passed in.
 */
package app.deeplink;

import io.cyvenor.tada.rider.view.scheme.TadaGlobalSchemeActivity;

public interface TadaGlobalSchemeHandler {
    void handle(TadaGlobalSchemeActivity activity);
}
