/*
 * Captures the generic Map<Object, Object> type for Gson by subclassing TypeToken.
 */
package io.cyvenor.tada.rider.datastore.datastore;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class TadaDataStoreKt$toJsonMap$mapType$1 extends TypeToken<Map<Object, Object>> {
}
