package locationselect

import com.google.android.gms.maps.SupportMapFragment

/**
 * Base of the map fragments a place is picked on (the order-from-map screen's): the Google map
 * fragment they set up and move.
 */
abstract class LocationSelectFragment : SupportMapFragment()
