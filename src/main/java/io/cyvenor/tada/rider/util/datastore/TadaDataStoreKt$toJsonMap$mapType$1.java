/*
 * Subclasses Gson's TypeToken so the generic type Map<Object, Object> survives erasure at runtime.
 */
package io.cyvenor.tada.rider.util.datastore;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class TadaDataStoreKt$toJsonMap$mapType$1 extends TypeToken<Map<Object, Object>> {
}
