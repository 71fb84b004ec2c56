/*
 * Callback that receives a MapWrapper through its one onEvent method.
 */
package app.map;

public interface MapCallback {

    void onEvent(MapWrapper mapWrapper);
}
