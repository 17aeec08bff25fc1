/*
 * Shows a route given as a JSON array of points in a Flutter platform view. `init` reads the
 * screen size, draws the route, then registers the channel handler. `drawRoute` can be called
 * again later. For each point after the first, it adds one line segment joining that point to the
 * previous one. It then fits the camera to the points' bounding box, zooms out and shifts the
 * centre south.
 */
package app.belrotro.platform

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import app.channel.ChannelCallHandler
import com.carto.core.ScreenBounds
import com.carto.core.ScreenPos
import com.carto.graphics.Color
import com.carto.styles.LineStyleBuilder
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.belrotro.common.model.LatLng
import org.belrotro.common.model.LatLngBounds
import org.belrotro.mapsdk.MapView
import org.belrotro.mapsdk.model.Polyline
import kotlin.math.cos

class RouteMapView(
    context: Context,
    private val channel: MethodChannel,
    creationParams: Map<String, Any>
) : PlatformView {
    private val tag = "BelrotroReport"
    /**
     * Filled from display metrics before `drawRoute` runs, because the camera fit uses them.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private val mapView: MapView = MapView(context)
    private var points = mutableListOf<LatLng>()
    /**
     * Keeps every segment ever added; unlike `points`, it is not cleared by `drawRoute`.
     */
    private var polylines = mutableListOf<Polyline>()

    init {
        mapView.setMapStyle(3)
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        screenHeight = metrics.heightPixels
        screenWidth = metrics.widthPixels
        // Must be a `String`; any other type fails the cast in the constructor.
        val pointsString = creationParams["points"] as String
        drawRoute(pointsString)
        channel.setMethodCallHandler(ChannelCallHandler(12, this))
    }

    override fun getView(): View = mapView

    override fun dispose() {
        try {
            channel.setMethodCallHandler(null)
        } catch (e: Exception) {
            Log.e(tag, "Error during dispose", e)
        }
    }

    fun drawRoute(pointsString: String) {
        points.clear()
        try {
            val jsonArray = JSONArray(pointsString)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val latitude = jsonObject.getString("latitude").toDouble()
                val longitude = jsonObject.getString("longitude").toDouble()
                points.add(LatLng(latitude, longitude))

                // Each segment joins the previous point to the current one, so the first point
                // only starts the line.
                if (i > 0) {
                    val lineStyleBuilder = LineStyleBuilder()
                    lineStyleBuilder.setColor(Color(83.toShort(), 109.toShort(), 254.toShort(), 100.toShort()))
                    lineStyleBuilder.width = 6f
                    lineStyleBuilder.stretchFactor = 0f

                    val polyline = Polyline(arrayListOf(points[i - 1], points[i]), lineStyleBuilder.buildStyle())
                    polylines.add(polyline)
                    mapView.addPolyline(polyline)
                }
            }

            // With zero or one point, no bounds exist and the camera falls back to a fixed
            // position at zoom 11.8.
            if (points.size > 1) {
                val maxLat = points.maxOf { it.latitude }
                val maxLng = points.maxOf { it.longitude }
                val northeast = LatLng(maxLat, maxLng)

                val minLat = points.minOf { it.latitude }
                val minLng = points.minOf { it.longitude }
                val southwest = LatLng(minLat, minLng)

                val bounds = LatLngBounds(northeast, southwest)
                // Fits the bounding box into the full screen width and the height minus 100 px,
                // then reads back the zoom and centre that the fit produced.
                mapView.moveToCameraBounds(bounds, ScreenBounds(ScreenPos(0f, 0f), ScreenPos(screenWidth.toFloat(), screenHeight.toFloat() -100)), false, 0f)
                val zoom: Float = mapView.zoom

                val lat = mapView.cameraTargetPosition.latitude
                val lng = mapView.cameraTargetPosition.longitude

                // At zoom 10, ratio = 1024·256 = 262144, so latStep is about 0.00137 degrees;
                // dividing by cos(lat) enlarges it away from the equator.
                val ratio: Double = (Math.pow(2.0, zoom.toDouble()) * 256)
                val latStep: Double = 360 / ratio
                val offsetLat: Double = latStep / cos(Math.toRadians(lat))
                // Shifts the centre south by (screenHeight - 100) / 8 steps. For example,
                // screenHeight = 1100 gives 125.
                val newLat = lat - offsetLat * ((screenHeight - 100f) / 4.0) / 2

                val center = LatLng(newLat, lng)

                // Zooms out by 1.10 levels from the fitted zoom, then recentres on the shifted
                // point.
                mapView.setZoom(zoom-1.10f, 0f)
                mapView.moveCamera(center, 0f)
                Log.i(tag, "map zoom: $lat, $lng")
            } else {
                mapView.moveCamera(LatLng(29.432348073773372, 60.854647991219316), 0f)
                mapView.setZoom(11.8f, 0f)
            }

        } catch (e: Exception) {
            Log.e(tag, "Error parsing route points", e)
        }
    }

}
