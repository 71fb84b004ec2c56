/*
 * Three outcomes of a location check. ENTRIES caches the values as Kotlin EnumEntries.
 */
package app.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LocationState {
    
    Success,
    
    PermissionDenied,
    
    LocationSettingOff;

    private static final EnumEntries<LocationState> ENTRIES = EnumEntriesKt.enumEntries(values());

}
