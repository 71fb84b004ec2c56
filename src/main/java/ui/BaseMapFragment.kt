package ui

import androidx.fragment.app.Fragment

/** Base of the fragments that host the ride map (view/main/MapFragment). */
abstract class BaseMapFragment : Fragment()
