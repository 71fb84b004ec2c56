/*
 * Gathers drawable resource ids under the constant names that the home, booking and mission code
 * reads. Each field is a @JvmField on an object, so Java callers read it as a static field of
 * DrawableIds rather than through a getter. The values are the generated R ids and are fixed when
 * the object is first loaded. Adding an icon means adding one field here, under the name its
 * callers expect.
 */
package home

import io.cyvenor.tada.rider.R

/** Drawable resource ids the home, booking and mission screens show, by the names they use. */
object DrawableIds {
    /**
     * The upper-case names cover the saved-place and dialog icons. The other fields keep the
     * resource's own name or a camel-case form of it.
     */
    @JvmField val ADD_PLACE: Int = R.drawable.ic_saved_place_add
    @JvmField val CLOSE_ICON: Int = R.drawable.ic_dialog_close
    @JvmField val FAVORITE: Int = R.drawable.ic_saved_place_favorite
    @JvmField val HOME: Int = R.drawable.ic_saved_place_home
    @JvmField val OK_ICON: Int = R.drawable.ic_dialog_ok
    @JvmField val WORK: Int = R.drawable.ic_saved_place_work
    @JvmField val bannerDefault: Int = R.drawable.img_banner_default
    @JvmField val biometricIcon: Int = R.drawable.ic_biometric_prompt
    @JvmField val icInfo: Int = R.drawable.ic_info_schedule
    @JvmField val ic_chevron_down_m: Int = R.drawable.ic_chevron_down_m
    @JvmField val ic_mission: Int = R.drawable.ic_mission
    @JvmField val ic_mission_arrow: Int = R.drawable.ic_mission_arrow
    /**
     * There are four mission status icons, one for each of the status names active, ended,
     * inactive and ready.
     */
    @JvmField val ic_mission_status_active: Int = R.drawable.ic_mission_status_active
    @JvmField val ic_mission_status_ended: Int = R.drawable.ic_mission_status_ended
    @JvmField val ic_mission_status_inactive: Int = R.drawable.ic_mission_status_inactive
    @JvmField val ic_mission_status_ready: Int = R.drawable.ic_mission_status_ready
    /**
     * The recent-destination pin comes as two separate drawables, a black one and a blue one.
     */
    @JvmField val ic_recent_destination_location_black: Int = R.drawable.ic_recent_destination_location_black
    @JvmField val ic_recent_destination_location_blue: Int = R.drawable.ic_recent_destination_location_blue
    /**
     * The service icons follow the same pattern. Where a _large field exists, it points to a
     * separate drawable, not to a scaled copy of the small one.
     */
    @JvmField val ic_service_all: Int = R.drawable.ic_service_all
    @JvmField val ic_service_any: Int = R.drawable.ic_service_any
    @JvmField val ic_service_bike: Int = R.drawable.ic_service_bike
    @JvmField val ic_service_bus: Int = R.drawable.ic_service_bus
    @JvmField val ic_service_economy: Int = R.drawable.ic_service_economy
    @JvmField val ic_service_economy_large: Int = R.drawable.ic_service_economy_large
    @JvmField val ic_service_express: Int = R.drawable.ic_service_express
    @JvmField val ic_service_family: Int = R.drawable.ic_service_family
    @JvmField val ic_service_family_large: Int = R.drawable.ic_service_family_large
    @JvmField val ic_service_ion_tada: Int = R.drawable.ic_service_ion_tada
    @JvmField val ic_service_minibus: Int = R.drawable.ic_service_minibus
    @JvmField val ic_service_onion_tuktuk: Int = R.drawable.ic_service_onion_tuktuk
    @JvmField val ic_service_pet: Int = R.drawable.ic_service_pet
    @JvmField val ic_service_premium: Int = R.drawable.ic_service_premium
    @JvmField val ic_service_premium_large: Int = R.drawable.ic_service_premium_large
    @JvmField val ic_service_remorque: Int = R.drawable.ic_service_remorque
    @JvmField val ic_service_student: Int = R.drawable.ic_service_student
    @JvmField val ic_service_taxi: Int = R.drawable.ic_service_taxi
    @JvmField val ic_service_taxi_large: Int = R.drawable.ic_service_taxi_large
    @JvmField val ic_service_tuktuk: Int = R.drawable.ic_service_tuktuk
    @JvmField val ic_service_wheelchair: Int = R.drawable.ic_service_wheelchair
    @JvmField val ic_service_winbike: Int = R.drawable.ic_service_winbike
    @JvmField val icon_main_where_to: Int = R.drawable.icon_main_where_to
    @JvmField val recent_destination_empty: Int = R.drawable.recent_destination_empty
}
