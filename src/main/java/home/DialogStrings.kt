package home

import io.cyvenor.tada.rider.R

/** String (and marker drawable) resource ids the home, booking and mission screens show, by the names they use. */
object DialogStrings {
    @JvmField val ADD_PLACE: Int = R.string.saved_place_add
    @JvmField val HOME: Int = R.string.saved_place_home
    @JvmField val SAVED_PLACES: Int = R.string.saved_places_title
    @JvmField val WORK: Int = R.string.saved_place_work
    @JvmField val bannerDescription: Int = R.string.banner_description
    @JvmField val bannerSectionTitle: Int = R.string.banner_section_title
    @JvmField val bannerSeeAll: Int = R.string.banner_see_all
    @JvmField val bannerTitle: Int = R.string.banner_title
    @JvmField val bookingFee: Int = R.string.booking_fee
    @JvmField val bookingFeeInfoDescription: Int = R.string.booking_fee_info_description
    @JvmField val bookingFeeInfoMessage: Int = R.string.booking_fee_info_message
    @JvmField val bookingFeeInfoTitle: Int = R.string.booking_fee_info_title
    @JvmField val callNow: Int = R.string.call_now
    @JvmField val confirm: Int = R.string.booking_fee_info_confirm
    @JvmField val description: Int = R.string.biometric_prompt_description
    @JvmField val ic_marker_all: Int = R.drawable.ic_marker_all
    @JvmField val ic_marker_any: Int = R.drawable.ic_marker_any
    @JvmField val ic_marker_bike: Int = R.drawable.ic_marker_bike
    @JvmField val ic_marker_bike_vietnam: Int = R.drawable.ic_marker_bike_vietnam
    @JvmField val ic_marker_booking: Int = R.drawable.ic_marker_booking
    @JvmField val ic_marker_bus: Int = R.drawable.ic_marker_bus
    @JvmField val ic_marker_delivery_van: Int = R.drawable.ic_marker_delivery_van
    @JvmField val ic_marker_economy: Int = R.drawable.ic_marker_economy
    @JvmField val ic_marker_economy_cambodia: Int = R.drawable.ic_marker_economy_cambodia
    @JvmField val ic_marker_economy_large: Int = R.drawable.ic_marker_economy_large
    @JvmField val ic_marker_economy_large_cambodia: Int = R.drawable.ic_marker_economy_large_cambodia
    @JvmField val ic_marker_express: Int = R.drawable.ic_marker_express
    @JvmField val ic_marker_family: Int = R.drawable.ic_marker_family
    @JvmField val ic_marker_family_large: Int = R.drawable.ic_marker_family_large
    @JvmField val ic_marker_ion_tada: Int = R.drawable.ic_marker_ion_tada
    @JvmField val ic_marker_minibus: Int = R.drawable.ic_marker_minibus
    @JvmField val ic_marker_onion_tuktuk: Int = R.drawable.ic_marker_onion_tuktuk
    @JvmField val ic_marker_pet_carrier: Int = R.drawable.ic_marker_pet_carrier
    @JvmField val ic_marker_pet_leashed: Int = R.drawable.ic_marker_pet_leashed
    @JvmField val ic_marker_premium: Int = R.drawable.ic_marker_premium
    @JvmField val ic_marker_premium_bike: Int = R.drawable.ic_marker_premium_bike
    @JvmField val ic_marker_premium_large: Int = R.drawable.ic_marker_premium_large
    @JvmField val ic_marker_premium_taxi: Int = R.drawable.ic_marker_premium_taxi
    @JvmField val ic_marker_premium_taxi_large: Int = R.drawable.ic_marker_premium_taxi_large
    @JvmField val ic_marker_remorque: Int = R.drawable.ic_marker_remorque
    @JvmField val ic_marker_sg_taxi_fixed: Int = R.drawable.ic_marker_sg_taxi_fixed
    @JvmField val ic_marker_sg_taxi_metered: Int = R.drawable.ic_marker_sg_taxi_metered
    @JvmField val ic_marker_student: Int = R.drawable.ic_marker_student
    @JvmField val ic_marker_taxi: Int = R.drawable.ic_marker_taxi
    @JvmField val ic_marker_taxi_large: Int = R.drawable.ic_marker_taxi_large
    @JvmField val ic_marker_tuktuk: Int = R.drawable.ic_marker_tuktuk
    @JvmField val ic_marker_wheelchair: Int = R.drawable.ic_marker_wheelchair
    @JvmField val mission_empty: Int = R.string.mission_empty
    @JvmField val mission_period_format: Int = R.string.mission_period_format
    @JvmField val mission_progress_completed: Int = R.string.mission_progress_completed
    @JvmField val mission_progress_in_progress: Int = R.string.mission_progress_in_progress
    @JvmField val mission_progress_missed: Int = R.string.mission_progress_missed
    @JvmField val mission_progress_not_started: Int = R.string.mission_progress_not_started
    @JvmField val mission_progress_pending: Int = R.string.mission_progress_pending
    @JvmField val mission_status_active: Int = R.string.mission_status_active
    @JvmField val mission_status_ended: Int = R.string.mission_status_ended
    @JvmField val mission_status_inactive: Int = R.string.mission_status_inactive
    @JvmField val mission_status_ready: Int = R.string.mission_status_ready
    @JvmField val negativeButton: Int = R.string.biometric_prompt_negative
    @JvmField val positiveButton: Int = R.string.biometric_prompt_positive
    @JvmField val quick_booking: Int = R.string.quick_booking
    @JvmField val recent_destination_empty: Int = R.string.recent_destination_empty
    @JvmField val recent_destination_title: Int = R.string.recent_destination_title
    @JvmField val schedule: Int = R.string.schedule_button
    @JvmField val scheduleRide: Int = R.string.schedule_ride
    @JvmField val selectDate: Int = R.string.select_date
    @JvmField val selectTime: Int = R.string.select_time
    @JvmField val title: Int = R.string.biometric_prompt_title
    @JvmField val today: Int = R.string.schedule_today
    @JvmField val where_to: Int = R.string.where_to
    @JvmField val where_to_option: Int = R.string.where_to_option
}
