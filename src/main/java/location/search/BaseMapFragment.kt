package location.search

import com.google.android.gms.maps.SupportMapFragment

/**
 * Base of the map picker of the location search (PickLocationFragment): the Google map fragment
 * it draws the map in. The picker reads none of its injected members, so nothing is injected here.
 */
abstract class BaseMapFragment : SupportMapFragment()
