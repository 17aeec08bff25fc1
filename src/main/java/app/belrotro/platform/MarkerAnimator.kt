package app.belrotro.platform

import android.animation.ValueAnimator
import io.flutter.plugin.platform.PlatformView
import org.belrotro.common.model.LatLng

/**
 * Mode 0 expects LatLng endpoints and a BelrotroMarkerView target; any other mode expects RoutePoint
 * endpoints and a RoutePlayerView. A mismatch throws ClassCastException on the first frame.
 */
class MarkerAnimator(
    val start: Any,
    val end: Any,
    val target: PlatformView,
    val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val v = animation.animatedValue as Float
                val s = start as LatLng
                val e = end as LatLng
                // Linear blend from start to end. For example, latitude 10 to 20 at v = 0.5 gives
                // 15.
                val lat = s.latitude + (e.latitude - s.latitude) * v
                val lng = s.longitude + (e.longitude - s.longitude) * v
                val newPos = LatLng(lat, lng)
                val view = target as BelrotroMarkerView
                view.marker.setLatLng(newPos)

                // follow the marker with the camera only when following is enabled
                if (view.followCamera && v > 0.3f) {
                    // Skipped for the first 30% of the animation, so the camera holds still early
                    // on.
                    view.mapView.moveCamera(newPos, 1f)
                }
            }

            else -> {
                // route player
                val v = animation.animatedValue as Float
                val s = start as RoutePoint
                val e = end as RoutePoint
                val lat = s.lat + (e.lat - s.lat) * v
                val lng = s.lng + (e.lng - s.lng) * v
                val newPos = LatLng(lat, lng)
                val rp = target as RoutePlayerView
                rp.marker?.setLatLng(newPos)
                // The camera recenters on the marker every frame, with no transition time.
                rp.mapView.moveCamera(newPos, 0f)
            }
        }
    }
}
