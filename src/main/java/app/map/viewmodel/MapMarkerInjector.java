/*
 * Declares one method, bind, that receives an F1MapMarkerActivity instance.
 */
package app.map.viewmodel;

import io.cyvenor.tada.rider.view.f1mapmarker.F1MapMarkerActivity;

public interface MapMarkerInjector {
    void bind(F1MapMarkerActivity f1MapMarkerActivity);
}
