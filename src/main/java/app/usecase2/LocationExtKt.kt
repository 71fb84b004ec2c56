package app.usecase2

import android.location.Location
import io.cyvenor.tada.rider.model.map.TadaLatLng

/**
 * 안드로이드 위치를 TadaLatLng 로 변환하는 함수
 */
fun Location.toLatLng() : TadaLatLng {
    // Only latitude and longitude carry over; accuracy, altitude and time are dropped.
    return TadaLatLng(this.latitude, this.longitude)
}
