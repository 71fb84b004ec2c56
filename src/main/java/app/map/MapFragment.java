/*
 * SupportMapFragment subtype that adds no members of its own.
 */
package app.map;

import com.google.android.gms.maps.SupportMapFragment;

public class MapFragment extends SupportMapFragment {
}
