/*
 * Shows a map with one arrow marker as a Flutter platform view, built from the creation
 * parameters. `init` reads the start position, rotation and off flag, then draws the marker bitmap
 * through `createMarkerBitmap`, adds the marker and places the camera. It registers the channel
 * handler last. `MarkerAnimator` moves the marker and camera through the public `marker`,
 * `mapView` and `followCamera` members, and `dispose` cancels `animator` and detaches the handler.
 */
package app.belrotro.platform

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Log
import android.view.View
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import app.channel.ChannelCallHandler
import com.carto.styles.MarkerStyleBuilder
import com.carto.utils.BitmapUtils
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.common.MethodChannel
import org.belrotro.common.model.LatLng
import org.belrotro.mapsdk.MapView
import org.belrotro.mapsdk.model.Marker

class BelrotroMarkerView(
    private val context: Context,
    private val channel: MethodChannel,
    creationParams: Map<String, Any>
) : PlatformView {
    private val tag = "BelrotroMapView"
    /**
     * Assigned from outside this class; `dispose` cancels it so that no frame updates the marker
     * after the view is gone.
     */
    var animator: ValueAnimator? = null
    private var savedLat = 0.0
    private var savedLng = 0.0

    // Whether the camera follows the marker while it animates
    var followCamera = true
    val mapView: MapView = MapView(context)
    /**
     * Applied in `init` only when both start coordinates are non-zero.
     */
    var zoom = 16.5f
    val marker: Marker

    private val rotation: Double
    /**
     * Selects both the drawable and the drawing path in `createMarkerBitmap`.
     */
    val off: Boolean


    init {
        // Both keys are required and must hold a `Double`, so a missing key or an integer value
        // makes the cast throw.
        val lat = creationParams["initialLat"] as Double
        val lng = creationParams["initialLng"] as Double
        // `rotation` and `off` must be set before `createMarkerBitmap` is called below, because it
        // reads `off`.
        rotation = creationParams["rotation"] as? Double ?: 0.0
        off = creationParams["isOff"] as? Boolean ?: false


        val startLatLng = LatLng(lat, lng)

        Log.d(tag, "Creating marker with rotation: $rotation")

        val mapBitmap: Bitmap = createMarkerBitmap(rotation)

        val markerStyleBuilder = MarkerStyleBuilder()
        markerStyleBuilder.size = 90f
        markerStyleBuilder.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(mapBitmap))
        markerStyleBuilder.anchorPointX = 0.0f
        markerStyleBuilder.anchorPointY = 0.0f

        marker = Marker(startLatLng, markerStyleBuilder.buildStyle())
        mapView.addMarker(marker)
        mapView.setMapStyle(3)
        // If either coordinate is exactly 0.0, the camera goes to a fixed fallback position at
        // zoom 11.8 instead of the marker.
        if (lat == 0.0 || lng == 0.0) {
            mapView.moveCamera(LatLng(29.432348073773372, 60.854647991219316), 0f)
            mapView.setZoom(11.8f, 0f)
        } else {
            mapView.moveCamera(startLatLng, 0f)
            mapView.setZoom(zoom, 0f)
        }
        // Registered last, so incoming calls find the marker and map already set up.
        channel.setMethodCallHandler(ChannelCallHandler(11, this))
    }

    override fun getView(): View = mapView
    override fun dispose() {
        animator?.cancel()
        channel.setMethodCallHandler(null)
    }

    /**
     * Rotates the arrow drawable by `angleDegrees` about its centre and centres it on a larger
     * transparent canvas, adding a round tinted backdrop when not off.
     */
    fun createMarkerBitmap(angleDegrees: Double): Bitmap {
        val resId = context.resources.getIdentifier(
            if (off) "location_arrow_off" else "location_arrow", "drawable",
            context.packageName
        )

        val baseBitmap = BitmapFactory.decodeResource(context.resources, resId)

        if (off) {
            // With a 40×40 drawable, the canvas is 60×60 and the offset is (10, 10). A square of
            // side s rotated by 45° spans about 1.41·s, so 1.5× leaves room for the corners.
            val width = (baseBitmap.width * 1.5f).toInt()
            val height = (baseBitmap.height * 1.5f).toInt()
            val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(resultBitmap)
            val matrix = Matrix()
            matrix.postRotate(
                angleDegrees.toFloat(),
                (baseBitmap.width / 2f),
                (baseBitmap.height / 2f)
            )
            val dx = ((width - baseBitmap.width) / 2).toFloat()
            val dy = ((height - baseBitmap.height) / 2).toFloat()
            matrix.postTranslate(dx, dy)
            canvas.drawBitmap(baseBitmap, matrix, null)
            return resultBitmap
        } else {

            // With a 40×40 drawable, the canvas is 72×72, the arrow is scaled to 48×48 and centred
            // at offset (12, 12), and the circle radius is about 32.7.
            val shadowSize = (baseBitmap.width * 1.8f).toInt()
            val resizedArrowWidth = (baseBitmap.width * 1.2f).toInt()
            val resizedArrowHeight = (baseBitmap.height * 1.2f).toInt()

            val resizedArrowBitmap = baseBitmap.scale(resizedArrowWidth, resizedArrowHeight, true)

            val shadowBitmap = createBitmap(shadowSize, shadowSize)
            val shadowCanvas = Canvas(shadowBitmap)
            val shadowPaint = Paint().apply {
                // Alpha 30 of 255 makes the backdrop faint.
                color = Color.argb(30, 65, 75, 178)
                isAntiAlias = true
            }
            val centerX = shadowSize / 2f
            val centerY = shadowSize / 2f
            val radius = shadowSize / 2.2f
            shadowCanvas.drawCircle(centerX, centerY, radius, shadowPaint)

            val finalBitmap = createBitmap(shadowSize, shadowSize)
            val finalCanvas = Canvas(finalBitmap)

            val arrowDx = (shadowSize - resizedArrowBitmap.width) / 2
            val arrowDy = (shadowSize - resizedArrowBitmap.height) / 2

            // The backdrop is drawn first so the arrow sits on top of it.
            finalCanvas.drawBitmap(shadowBitmap, 0f, 0f, null)

            val matrix = Matrix()
            matrix.postRotate(
                angleDegrees.toFloat(),
                resizedArrowBitmap.width / 2f,
                resizedArrowBitmap.height / 2f
            )
            matrix.postTranslate(arrowDx.toFloat(), arrowDy.toFloat())
            finalCanvas.drawBitmap(resizedArrowBitmap, matrix, null)

            return finalBitmap
        }
    }
}
