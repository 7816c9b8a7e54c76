/*
 * Keeps the editing state of an image annotation screen. It holds, separately for portrait and
 * landscape, the scribble, blur, rectangle and arrow strokes, the blurred bitmap crops for blur
 * strokes, and the smart-mask paths, plus a map from stroke order to draw style. A touch-down
 * starts a stroke of the current drawStyle and records its style under the next index in
 * paintListMap; move events then extend whichever stroke that last recorded style names, and
 * isPortraitMode picks the list each call uses. The helpers share the rect and rectCopy fields: a
 * setRect… call must fill rect before getBitmapWithTheCorrectRegion or
 * shouldAddForSmartMaskTransform reads it. Smart masks live in an Original set, a working Used
 * copy that taps shrink, and a filtered Transform list whose indexes map back into Used.
 */
package com.zoho.apptics.feedback.annotation

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View

import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zoho.apptics.DebugLogger

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.tan

/**
 * As a ViewModel its fields survive Activity recreation on rotation, so both orientations' strokes
 * are held here side by side.
 */
class AppticsImageAnnotationViewModel : ViewModel() {

    /**
     * Starts at -1 and stays there until a caller assigns it.
     */
    internal var initialOrientation: Int = -1
    internal val matrix = Matrix()
    /**
     * lateinit, so any read before a caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var detector: GestureDetectorCompat
    /**
     * Source image for blur crops and the bounds for smart-mask filtering; both read it with !!,
     * so it must be set before blur strokes are cropped or smart masks are filtered.
     */
    internal var blurredBitmap: Bitmap? = null
    /**
     * In this class the width and height fields are used only as numerators of the smart-mask
     * scale factors.
     */
    internal var landWidth = 0
    internal var landHeight = 0
    internal var portWidth = 0
    internal var portHeight = 0
    internal var landStartX = 0f
    internal var landStartY = 0f
    internal var portStartX = 0f
    internal var portStartY = 0f
    internal var diagonalRatioPort = 0f
    internal var diagonalRatioLand = 0f
    /**
     * Cleared at each arrow touch-down and set to true by clearPaths.
     */
    internal var hasTouchStoppedWhileDrawingArrow = false

    /**
     * Touch-down point; the blur live preview redraws a straight line from here to the current
     * touch on every move.
     */
    private var startX = 0f
    private var startY = 0f
    /**
     * Placeholder appended to the blur bitmap list at blur touch-down so bitmaps stay
     * index-aligned with blur paths; it must be non-null by then.
     */
    internal var emptyBitmap: Bitmap? = null
    internal var image: Bitmap? = null
    internal var resConfigOrient = 0
    internal var typedArray: TypedArray? = null

    internal val dummyRect = Rect(-1, -1, -1, -1)
    /**
     * 16 dp in pixels, filled by convertDpToPixels; while it is 0, tap hit-testing on smart masks
     * gets no extra margin.
     */
    private var dp16 = 0

    /**
     * Offsets of the image inside the view; subtracting them turns view coordinates into image
     * coordinates, and adding them turns image coordinates back into view coordinates.
     */
    internal var imageTop = 0f
    internal var imageStart = 0f
    /**
     * Original keeps the set given to addAllSmartMaskPath, Used is the working copy that taps
     * remove from, and enableSmartMask(true) refills Used from Original.
     */
    private val pathListSmartMaskPortraitOriginal = ArrayList<Path>()
    private val pathListSmartMaskLandscapeOriginal = ArrayList<Path>()
    private val pathListSmartMaskPortraitUsed = ArrayList<Path>()
    private val pathListSmartMaskLandscapeUsed = ArrayList<Path>()
    internal var isPortraitMode = false

    /**
     * Created with true, so the value!! read in isSmartMaskEnabled does not fail before the first
     * change.
     */
    private var isSmartMaskEnabled = MutableLiveData(true)

    internal val portRectFOfBitmap = RectF()
    internal val landRectFOfBitmap = RectF()

    /**
     * Entry i is the blur crop for pathListForBlurForPortrait[i]; the 2 is only an initial
     * capacity and the list grows as needed.
     */
    internal val bitmapArrayForPortrait = ArrayList<Bitmap>(2)
    internal val bitmapArrayForPortraitTransform = ArrayList<Bitmap>()

    internal val bitmapArrayForLandscape = ArrayList<Bitmap>(2)
    internal val bitmapArrayForLandscapeTransform = ArrayList<Bitmap>()

    // for portrait:
    internal val pathListForScribbleForPortrait = ArrayList<Path>(2)
    internal val pathListForBlurForPortrait = ArrayList<Path>(2)
    internal val pathListForArrowForPortrait = ArrayList<Path>(2)
    /**
     * Each rectangle is a list of Points: the touch-down corner at index 0 and the moving corner
     * at index 1.
     */
    internal val pathListForRectangleForPortrait = ArrayList<ArrayList<Point>>(2)
    /**
     * Each arrow keeps its tail at index 0 and its tip at index 1; getArrowPath turns such a pair
     * into an outline.
     */
    internal val coordinatesListsForArrowForPortrait = ArrayList<ArrayList<Point>>(2)

    // for transform:
    internal val pathListForScribbleForPortraitTransform = ArrayList<Path>()
    internal val pathListForBlurForPortraitTransform = ArrayList<Path>()
    internal val pathListSmartMaskPortraitTransform = ArrayList<Path>()
    internal val pathListSmartMaskLandscapeTransform = ArrayList<Path>()
    internal val pathListForArrowForPortraitTransform = ArrayList<Path>()
    internal val pathListForRectangleForPortraitTransform = ArrayList<Path>()

    internal val pathListForScribbleForLandscapeTransform = ArrayList<Path>()
    internal val pathListForBlurForLandscapeTransform = ArrayList<Path>()
    internal val pathListForArrowForLandscapeTransform = ArrayList<Path>()
    internal val pathListForRectangleForLandscapeTransform = ArrayList<Path>()

    // for landscape:
    internal var pathListForScribbleForLandscape = ArrayList<Path>(2)
    internal var pathListForBlurForLandscape = ArrayList<Path>(2)
    internal var pathListForArrowForLandscape = ArrayList<Path>(2)
    internal var pathListForRectangleForLandscape = ArrayList<ArrayList<Point>>(2)
    internal var coordinatesListsForArrowForLandscape = ArrayList<ArrayList<Point>>(2)

    /**
     * Scratch bounds shared by the setRect… helpers and their readers, so two such sequences must
     * not interleave.
     */
    internal var rect = RectF()
    /**
     * Holds the path bounds in view coordinates while rect is shifted into image coordinates.
     */
    internal val rectCopy = RectF()

    // drawing arrows:
    private val headBigAngle = Math.toRadians(30.0)    // angle between ---- and \
    private val headSmallAngle = Math.toRadians(20.0)  // angle between ---- and >
    private val tailSmallAngle = Math.toRadians(4.0)   // angle between ---- and __
    private val tailBigAngle = Math.toRadians(8.0)     // angle between ---- and _/

    //for preserving the paint styles of the paths
    internal var paintListMap = HashMap<Int, Int>()

    internal val scribblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    internal val rectanglePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    internal val arrowPaintFilled = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Starts as the scribble style (2); only values 0..3 are stored through setDrawStyleValue.
     */
    internal var drawStyle = MutableLiveData<Int>(DEFAULT_DRAW_STYLE)

    /**
     * Reads the style from the view's tag as an integer, so tag "1" selects blur; a tag that isn't
     * an integer string makes toInt throw, and numbers outside 0..3 raise the RuntimeException.
     */
    fun setDrawStyleValue(view : View) {
        val value = view.tag.toString().toInt()
        if (value !in 0..3) {
            throw RuntimeException("You are trying to set an invalid drawStyleValue : $value")
        } else {
            drawStyle.value = value
        }

    }

    /**
     * Key is an index into the Transform list, and value is the index in the Used list of the path
     * added there.
     */
    private val mapSmartMaskPortraitTransformToActual = HashMap<Int, Int>()
    private val mapSmartMaskLandscapeTransformToActual = HashMap<Int, Int>()


    fun isSmartMaskEnabled(): Boolean {
        return isSmartMaskEnabled.value!!
    }
    /**
     * Disabling only updates the flag; enabling also brings back every mask removed by taps and
     * rebuilds the Transform list for the current orientation only.
     */
    fun enableSmartMask(bool: Boolean, displayMetrics: DisplayMetrics) {
        this.isSmartMaskEnabled.value = bool
        if (bool){
            pathListSmartMaskPortraitUsed.clear()
            pathListSmartMaskLandscapeUsed.clear()
            pathListSmartMaskPortraitUsed.addAll(pathListSmartMaskPortraitOriginal)
            pathListSmartMaskLandscapeUsed.addAll(pathListSmartMaskLandscapeOriginal)
            if (isPortraitMode) {
                makeSmartMaskPortraitListTransform(displayMetrics)
            } else {
                makeSmartMaskLandscapeListTransform(displayMetrics)
            }
        }
    }


    /**
     * Rebuilds the portrait Transform list from both Used lists and keeps only paths whose bounds
     * start inside blurredBitmap. Portrait paths come first and landscape paths are appended after
     * them.
     */
    internal fun makeSmartMaskPortraitListTransform(displayMetrics: DisplayMetrics) {


        pathListSmartMaskPortraitTransform.clear()

        // for portrait path list:
        var scaleX = portWidth.toFloat() / displayMetrics.widthPixels
        var scaleY = portHeight.toFloat() / displayMetrics.heightPixels
        matrix.setScale(scaleX, scaleY)
        for (i in 0 until pathListSmartMaskPortraitUsed.size) {

            // Fills rect with the path's bounds, which shouldAddForSmartMaskTransform then tests
            // and may clamp.
            setRectForPath(pathListSmartMaskPortraitUsed[i])

            if (shouldAddForSmartMaskTransform()) {
                mapSmartMaskPortraitTransformToActual[pathListSmartMaskPortraitTransform.size] = i
                pathListSmartMaskPortraitTransform.add(pathListSmartMaskPortraitUsed[i])

            }
        }

        // adding landscape path list of smart mask for reference, when changing orientation
        scaleX = portWidth.toFloat() / displayMetrics.heightPixels
        scaleY = portHeight.toFloat() / displayMetrics.widthPixels
        matrix.setScale(scaleX, scaleY)
        for (i in 0 until pathListSmartMaskLandscapeUsed.size) {

            setRectForPath(pathListSmartMaskLandscapeUsed[i])
            if (shouldAddForSmartMaskTransform()) {
                mapSmartMaskPortraitTransformToActual[pathListSmartMaskPortraitTransform.size] = i
                pathListSmartMaskPortraitTransform.add(pathListSmartMaskLandscapeUsed[i])

            }
        }


    }

    /**
     * Mirror of the portrait version: landscape paths first, then portrait paths, all in
     * pathListSmartMaskLandscapeTransform.
     */
    internal fun makeSmartMaskLandscapeListTransform(displayMetrics: DisplayMetrics) {


        pathListSmartMaskLandscapeTransform.clear()

        // for landscape path list:
        var scaleX = landWidth.toFloat() / displayMetrics.widthPixels
        var scaleY = landHeight.toFloat() / displayMetrics.heightPixels
        matrix.setScale(scaleX, scaleY)
        for (i in 0 until pathListSmartMaskLandscapeUsed.size) {

            setRectForPath(pathListSmartMaskLandscapeUsed[i])

            if (shouldAddForSmartMaskTransform()) {
                mapSmartMaskLandscapeTransformToActual[pathListSmartMaskLandscapeTransform.size] =i
                pathListSmartMaskLandscapeTransform.add(pathListSmartMaskLandscapeUsed[i])

            }
        }

        // adding portrait path list of smart mask for reference, when changing orientation
        scaleX = landWidth.toFloat() / displayMetrics.heightPixels
        scaleY = landHeight.toFloat() / displayMetrics.widthPixels
        matrix.setScale(scaleX, scaleY)
        for (i in 0 until pathListSmartMaskPortraitUsed.size) {

            setRectForPath(pathListSmartMaskPortraitUsed[i])

            if (shouldAddForSmartMaskTransform()) {
                mapSmartMaskLandscapeTransformToActual[pathListSmartMaskLandscapeTransform.size] =i
                pathListSmartMaskLandscapeTransform.add(pathListSmartMaskPortraitUsed[i])

            }
        }


    }

    /**
     * path1 becomes the portrait set and path2 the landscape set; both are copied by reference
     * into Original and Used. The Transform lists are not rebuilt here.
     */
    fun addAllSmartMaskPath(
        path1: ArrayList<Path>,
        path2: ArrayList<Path>
    ) {
        pathListSmartMaskLandscapeOriginal.clear()
        pathListSmartMaskPortraitOriginal.clear()
        pathListSmartMaskPortraitOriginal.addAll(path1)
        pathListSmartMaskLandscapeOriginal.addAll(path2)
        pathListSmartMaskPortraitUsed.clear()
        pathListSmartMaskLandscapeUsed.clear()
        pathListSmartMaskPortraitUsed.addAll(path1)
        pathListSmartMaskLandscapeUsed.addAll(path2)
    }


    /**
     * Takes the tail from index 0 and the tip from index 1, and theta from the slope between them.
     * Each corner is where a line through the tail at theta±tail angle meets a line through the
     * tip at theta∓head angle. For tail (0,0) and tip (100,0), theta is 0, the big upper corner
     * lands near (80.4, 11.3) and the small upper corner near (83.9, 5.9). When tail equals tip,
     * the slope is 0/0, so theta and every corner are NaN.
     */
    internal fun getArrowPath(arrowPathCoordinates: ArrayList<Point>): Path {

        val a1 = arrowPathCoordinates[0].x//x
        val b1 = arrowPathCoordinates[0].y//y

        val a2 = arrowPathCoordinates[1].x//x
        val b2 = arrowPathCoordinates[1].y//y

        // A vertical arrow divides by zero in double arithmetic, which gives infinity, and atan
        // turns that into ±π/2.
        val theta = atan((b2 - b1) / (a2 - a1).toDouble())

        //converts || to |
        val tailBigUpper = tan(theta + tailBigAngle).toDouble()       //m5
        val headBigUpper = tan(theta - headBigAngle).toDouble()       //m1
        val tailBigLower = tan(theta - tailBigAngle).toDouble()       //m6
        val headBigLower = tan(theta + headBigAngle).toDouble()       //m2

        // Solving b1 + m5(x − a1) = b2 + m1(x − a2) for x gives the upper corner of the wide pair;
        // y comes from the same pair of lines.
        val xHeadBigUpper = (b1 - b2 - tailBigUpper * a1 + headBigUpper * a2) / (headBigUpper - tailBigUpper)
        val yHeadBigUpper = (b1 * headBigUpper - b2 * tailBigUpper + tailBigUpper * (a2 - a1) * headBigUpper) / (headBigUpper - tailBigUpper)

        val xHeadBigLower = (b1 - b2 - tailBigLower * a1 + headBigLower * a2) / (headBigLower - tailBigLower)
        val yHeadBigLower = (b1 * headBigLower - b2 * tailBigLower + tailBigLower * (a2 - a1) * headBigLower) / (headBigLower - tailBigLower)

        //converts || to <<
        val tailSmallUpper = tan(theta + tailSmallAngle).toDouble()   //m7
        val headSmallUpper = tan(theta - headSmallAngle).toDouble()   //m3
        val tailSmallLower = tan(theta - tailSmallAngle).toDouble()   //m8
        val headSmallLower = tan(theta + headSmallAngle).toDouble()   //m4

        val xHeadSmallUpper = (b1 - b2 - tailSmallUpper * a1 + headSmallUpper * a2) / (headSmallUpper - tailSmallUpper)
        val yHeadSmallUpper = (b1 * headSmallUpper - b2 * tailSmallUpper + tailSmallUpper * (a2 - a1) * headSmallUpper) / (headSmallUpper - tailSmallUpper)

        val xHeadSmallLower = (b1 - b2 - tailSmallLower * a1 + headSmallLower * a2) / (headSmallLower - tailSmallLower)
        val yHeadSmallLower = (b1 * headSmallLower - b2 * tailSmallLower + (a2 - a1) * tailSmallLower * headSmallLower) / (headSmallLower - tailSmallLower)

        // Traces tail, small lower, big lower, tip, big upper, small upper, then back to the tail,
        // giving a closed outline that can be filled.
        getEmptyPath().also {
            it.moveTo(a1, b1)
            it.lineTo(xHeadSmallLower.toFloat(), yHeadSmallLower.toFloat())
            it.lineTo(xHeadBigLower.toFloat(), yHeadBigLower.toFloat())
            it.lineTo(a2, b2)//tip
            it.lineTo(xHeadBigUpper.toFloat(), yHeadBigUpper.toFloat())
            it.lineTo(xHeadSmallUpper.toFloat(), yHeadSmallUpper.toFloat())
            it.lineTo(a1, b1)   //final point
            it.close()
            return it
        }

         }

    private fun getEmptyPath(): Path {
        return Path()
    }

    /**
     * Only fills rect and rectCopy for blur path i; addBitmapForBlurWithTransforms then reads that
     * rect.
     */
    internal fun setBitmapForBlurForPortraitTransform(i: Int) {
        setRectForPathWithOriginAtZero(pathListForBlurForPortraitTransform[i])
    }

    internal fun setBitmapForBlurForLandscapeTransform(i: Int) {
        setRectForPathWithOriginAtZero(pathListForBlurForLandscapeTransform[i])
    }

    /**
     * Clamps negative edges of rect to 0, clips width and height to blurredBitmap, then crops one
     * extra pixel on the left and top. For rect (-10,20)-(50,80) on a 100×100 bitmap it crops from
     * x 0, y 19 with size 51×61. If rect starts past the right or bottom edge, the width or height
     * goes negative and the result is null.
     */
    private fun getBitmapWithTheCorrectRegion(): Bitmap? {


        var rectWidthR0 = rect.right.toInt()
        var rectWidthR1 = rect.left.toInt()
        if (rectWidthR0 <= 0) {
            rectWidthR0 = 0
        }
        if (rectWidthR1 <= 0) {
            rectWidthR1 = 0
        }
        var rectWidth = abs(rectWidthR0 - rectWidthR1)

        var rectHeightR0 = rect.bottom.toInt()
        var rectHeightR1 = rect.top.toInt()
        if (rectHeightR0 <= 0) {
            rectHeightR0 = 0
        }
        if (rectHeightR1 <= 0) {
            rectHeightR1 = 0
        }
        var rectHeight = abs(rectHeightR0 - rectHeightR1)

        var rectStartX = rect.left.toInt()
        var rectStartY = rect.top.toInt()

        if (rectStartX <= 0) {
            rectStartX = 0
        }
        if (rectStartY <= 0) {
            rectStartY = 0
        }

        val r0 = rectStartX + rectWidth
        if (r0 > blurredBitmap!!.width) {
            rectWidth = (blurredBitmap?.width!! - rectStartX)
        }

        val r1 = rectStartY + rectHeight
        if (r1 > blurredBitmap!!.height) {
            rectHeight = (blurredBitmap?.height!! - rectStartY)
        }

        // When the start is above 0, the crop moves back one pixel and widens by one, so x plus
        // width still ends at the clipped edge; at 0, minOf keeps the width within the bitmap.
        return if (rectWidth > 0 && rectHeight > 0) {
            Bitmap.createBitmap(
                blurredBitmap!!,
                if (rectStartX > 0) rectStartX - 1 else 0,
                if (rectStartY > 0) rectStartY - 1 else 0,
                minOf(1 + rectWidth, blurredBitmap!!.width),
                minOf(1 + rectHeight, blurredBitmap!!.height)
            )

        } else {
            null
        }


    }

    /**
     * Skips null crops, so the Transform bitmap list can end up shorter than the matching blur
     * path list.
     */
    internal fun addBitmapForBlurWithTransforms() {
        val bitmapWithTheCorrectRegion = getBitmapWithTheCorrectRegion()
        if (bitmapWithTheCorrectRegion != null) {
            if (isPortraitMode) {
                bitmapArrayForPortraitTransform.add(bitmapWithTheCorrectRegion)
            } else {
                bitmapArrayForLandscapeTransform.add(bitmapWithTheCorrectRegion)

            }
        }
    }

    /**
     * Refreshes rect for blur path i. Only when i is the last index (for example i 2 with pathSize
     * 3) and the current style is blur does it replace the placeholder at i with the real crop.
     */
    internal fun setBitmapForBlurWithoutTransforms(
        i: Int,
        pathSize: Int
    ) {

        setRectForPathWithOriginAtZero(if (isPortraitMode) pathListForBlurForPortrait[i] else pathListForBlurForLandscape[i])
        if (i == pathSize - 1 && drawStyle.value!! == DRAW_STYLE_BLUR) {

            val bitmapWithTheCorrectRegion = getBitmapWithTheCorrectRegion()
            if (bitmapWithTheCorrectRegion != null) {
                if (isPortraitMode) {
                    bitmapArrayForPortrait[i] = bitmapWithTheCorrectRegion
                } else {
                    bitmapArrayForLandscape[i] = bitmapWithTheCorrectRegion

                }
            }
        }

    }
    /**
     * Example: path bounds left 120 with imageStart 20 give rect.left 100, while rectCopy.left
     * stays 120.
     */
    private fun setRectForPathWithOriginAtZero(path: Path) {
        rect.setEmpty()
        rectCopy.setEmpty()
        path.also {
            it.computeBounds(rect, true)
            it.computeBounds(rectCopy, true)
        }
        rect.left = rect.left - imageStart
        rect.right = rect.right - imageStart
        rect.top = rect.top - imageTop
        rect.bottom = rect.bottom - imageTop
    }


    /**
     * Adds the image offsets back, so rect.left 100 with imageStart 20 becomes 120; rectCopy is
     * left unchanged.
     */
    internal fun setRectForPathWithOriginAsImageStart(path: Path) {
        rect.setEmpty()
        path.also {
            it.computeBounds(rect, true)
        }

        rect.left = rect.left + imageStart
        rect.right = rect.right + imageStart
        rect.top = rect.top + imageTop
        rect.bottom = rect.bottom + imageTop
    }

    /**
     * Smart-mask paths are stored in image coordinates, which is why no offset is applied here.
     */
    private fun setRectForPath(path: Path) {//bounds of the path without offsetting by imageStart and imageTop
        rect.setEmpty()
        path.computeBounds(rect, true)
    }

    /**
     * Fills only rectCopy and leaves rect as it was.
     */
    internal fun setRectCopyForPath(path: Path) {
        rectCopy.setEmpty()
        path.computeBounds(rectCopy, true)
    }

    /**
     * Returns false when the path starts right of or below blurredBitmap. Otherwise it clamps
     * rect's right and bottom to the bitmap edges: a rect from left 90 to right 130 on a 100-wide
     * bitmap ends with right 100 and returns true.
     */
    internal fun shouldAddForSmartMaskTransform(): Boolean {
//        note: rect is set to the bounds of the path before calling this method
        if (blurredBitmap!!.width < rect.left || blurredBitmap!!.height < rect.top) {
            return false
        }
//            if right is > width, it will be set to width
        if (blurredBitmap!!.width < rect.width() + rect.left) {
            rect.right = blurredBitmap!!.width.toFloat()
        }
        if (blurredBitmap!!.height < rect.height() + rect.top) {
            rect.bottom = blurredBitmap!!.height.toFloat()
        }
        return true
    }

    /**
     * Integer math: at 480 dpi, 480·16/160 = 48 px.
     */
    internal fun convertDpToPixels(context: Context) {
        dp16 = context.resources.displayMetrics.densityDpi * 16 / 160
    }

    /**
     * Hit-tests the tap against the current orientation's Transform masks and removes only the
     * first match from the Transform list and, through the maps, from both Used lists. A failed
     * lookup is logged. Only after such a removal does it also undo the most recent stroke.
     */
    fun onSingleTapConfirmed(e: MotionEvent) {

        var isSmartMaskRemoved = false
        if (isPortraitMode) {
            for (i in 0 until pathListSmartMaskPortraitTransform.size) {
                setRectForPath(pathListSmartMaskPortraitTransform[i])
                // The path box grows by dp16 on each side. With dp16 48, imageStart 20 and a tap
                // at x 300 (image x 280), it hits when left ≤ 328 and right ≥ 232.
                if ((rect.left <= e.x - imageStart + dp16 && rect.right >= e.x - imageStart - dp16)) {
                    if (rect.top <= e.y - imageTop + dp16 && rect.bottom >= e.y - imageTop - dp16) {
                        // The break right after removeAt keeps the shifted indexes from being
                        // iterated and removes at most one mask per tap.
                        pathListSmartMaskPortraitTransform.removeAt(i)
                        try{
                            // A missing map key (the !! fails) or an out-of-range index throws; it
                            // is caught and logged so the rest of the tap handling still runs.
                            pathListSmartMaskPortraitUsed.removeAt(mapSmartMaskPortraitTransformToActual[i]!!)

                        }catch (e: Exception){
                            DebugLogger.error("AppticsFeedback:\n "+e.stackTraceToString())
                        }
                        try{
                            // The landscape Used list is trimmed using the landscape map under the
                            // same key i.
                            pathListSmartMaskLandscapeUsed.removeAt(mapSmartMaskLandscapeTransformToActual[i]!!)
                        }catch (e: Exception){
                            DebugLogger.error("AppticsFeedback:\n "+e.stackTraceToString())
                        }
                        isSmartMaskRemoved = true
                        break
                    }
                }

            }

        } else {
            for (i in 0 until pathListSmartMaskLandscapeTransform.size) {
                setRectForPath(pathListSmartMaskLandscapeTransform[i])
                if ((rect.left <= e.x - imageStart + dp16 && rect.right >= e.x - imageStart - dp16)) {
                    if (rect.top <= e.y - imageTop + dp16 && rect.bottom >= e.y - imageTop - dp16) {
                        pathListSmartMaskLandscapeTransform.removeAt(i)
                        try{
                            pathListSmartMaskLandscapeUsed.removeAt(mapSmartMaskLandscapeTransformToActual[i]!!)
                        }catch (e: Exception){
                            DebugLogger.error("AppticsFeedback:\n "+e.stackTraceToString())
                        }
                        try{
                            pathListSmartMaskPortraitUsed.removeAt(mapSmartMaskPortraitTransformToActual[i]!!)
                        }catch (e: Exception){
                            DebugLogger.error("AppticsFeedback:\n "+e.stackTraceToString())
                        }
                        isSmartMaskRemoved = true
                        break
                    }
                }

            }

        }

        // the last drawn path is removed only when a smart mask was tapped
        if (!isSmartMaskRemoved) {
            return
        }

        // Looks up the newest stroke's style; on an empty map the key -1 is absent, nothing
        // matches, and the remove below has no effect.
        when (paintListMap[paintListMap.size - 1]) {
            PAINT_STYLE_RECTANGLE -> {
                if (isPortraitMode) {
                    // The second removeLast is wrapped because removeLast throws
                    // NoSuchElementException on an empty list.
                    pathListForRectangleForPortrait.removeLast()
                    try {
                        pathListForRectangleForPortrait.removeLast()//for geometric 4 coordinates polygon
                    } catch (e: Exception) {
                        DebugLogger.error("AppticsFeedback:\n " + e.stackTraceToString())
                    }
                } else {
                    pathListForRectangleForLandscape.removeLast()
                    try {
                        pathListForRectangleForLandscape.removeLast()//for geometric 4 coordinates polygon
                    } catch (e: Exception) {
                        DebugLogger.error("AppticsFeedback:\n " + e.stackTraceToString())
                    }

                }
            }
            PAINT_STYLE_SCRIBBLE -> {
                if (isPortraitMode) {
                    pathListForScribbleForPortrait.removeLast()

                } else {

                    pathListForScribbleForLandscape.removeLast()
                }
            }
            PAINT_STYLE_BLUR -> {
                if (isPortraitMode) {
                    pathListForBlurForPortrait.removeLast()
                    // Removing the bitmap together with the path keeps blur bitmaps index-aligned
                    // with blur paths.
                    bitmapArrayForPortrait.removeLast()
                } else {
                    pathListForBlurForLandscape.removeLast()
                    bitmapArrayForLandscape.removeLast()

                }
            }
            PAINT_STYLE_ARROW -> {
                if (isPortraitMode) {
                    coordinatesListsForArrowForPortrait.removeLast()
                    pathListForArrowForPortrait.removeLast()

                } else {
                    coordinatesListsForArrowForLandscape.removeLast()
                    pathListForArrowForLandscape.removeLast()

                }
            }

        }
        // Dropping the highest key lets the next stroke reuse it, which keeps the keys contiguous.
        paintListMap.remove(paintListMap.size - 1)


    }

    /**
     * Appends a new stroke of the current drawStyle to the current orientation's lists, then
     * records that style under the next key.
     */
    internal fun createPathOnTouchActionDown(event: MotionEvent) {
        startX = event.x
        startY = event.y

        when (drawStyle.value) {
            DRAW_STYLE_SCRIBBLE -> {
                getEmptyPath().also {
                    it.moveTo(startX, startY)
                    if (isPortraitMode) {
                        pathListForScribbleForPortrait.add(it)
                    } else {
                        pathListForScribbleForLandscape.add(it)
                    }
                }

            }
            DRAW_STYLE_BLUR -> {
                getEmptyPath().also {
                    it.moveTo(startX, startY)
                    if (isPortraitMode) {
                        pathListForBlurForPortrait.add(it)
                        // The !! throws here if emptyBitmap was never set.
                        bitmapArrayForPortrait.add(emptyBitmap!!)

                    } else {
                        pathListForBlurForLandscape.add(it)
                        bitmapArrayForLandscape.add(emptyBitmap!!)

                    }
                }

            }
            DRAW_STYLE_RECTANGLE -> {
                val arrayList = ArrayList<Point>(4)
                // Both corners start at the touch point; move events update only index 1.
                arrayList.add(Point(startX, startY))
                arrayList.add(Point(startX, startY))

                if (isPortraitMode) {
                    pathListForRectangleForPortrait.add(arrayList)
                } else {
                    pathListForRectangleForLandscape.add(arrayList)
                }
            }
            DRAW_STYLE_ARROW -> {
                hasTouchStoppedWhileDrawingArrow = false

                val arrayList = ArrayList<Point>(4)
                arrayList.add(Point(startX, startY))
                arrayList.add(Point(startX, startY))

                if (isPortraitMode) {
                    coordinatesListsForArrowForPortrait.add(arrayList)
                    // This empty Path holds the arrow's slot in the list; the outline itself comes
                    // from the coordinates through getArrowPath.
                    pathListForArrowForPortrait.add(Path())

                } else {
                    coordinatesListsForArrowForLandscape.add(arrayList)
                    pathListForArrowForLandscape.add(Path())

                }
            }
        }
        // Key equals the number of strokes so far, so the third stroke is stored under key 2.
        paintListMap[paintListMap.size] = drawStyle.value!!


    }

    /**
     * Dispatches on the last recorded style rather than drawStyle, so changing the tool mid-stroke
     * still updates the stroke already started; an empty map matches no branch.
     */
    internal fun changePathOnTouchActionMove(event: MotionEvent) {
        when (paintListMap[paintListMap.size - 1]) {

            PAINT_STYLE_RECTANGLE -> {
                if (isPortraitMode) {
                    pathListForRectangleForPortrait.last()[1].run {
                        this.x = event.x
                        this.y = event.y
                    }
                } else {
                    pathListForRectangleForLandscape.last()[1].run {
                        this.x = event.x
                        this.y = event.y
                    }
                }

            }

            PAINT_STYLE_SCRIBBLE -> {
                if (isPortraitMode) {
                    val path = pathListForScribbleForPortrait.last()
                    // Each move appends one straight segment to the scribble.
                    path.lineTo(event.x, event.y)

                } else {
                    val path = pathListForScribbleForLandscape.last()
                    path.lineTo(event.x, event.y)

                }

            }
            PAINT_STYLE_BLUR -> {
                //live preview of blur brush:
                if (isPortraitMode) {
                    // Each move replaces the blur stroke with one segment from touch-down to the
                    // current point. Path.set copies into the existing object, so the reference
                    // held in the list stays valid.
                    pathListForBlurForPortrait.last().also {
                        val pathUpToNow = it
                        val newPath = Path()
                        newPath.also {
                            it.reset()
                            it.moveTo(startX, startY)
                            it.lineTo(event.x, event.y)
                        }
                        pathUpToNow.set(newPath)
                    }
                } else {
                    pathListForBlurForLandscape.last().also {
                        val pathUpToNow = it
                        val newPath = Path()
                        newPath.also {
                            it.reset()
                            it.moveTo(startX, startY)
                            it.lineTo(event.x, event.y)
                        }
                        pathUpToNow.set(newPath)
                    }
                }
            }


            PAINT_STYLE_ARROW -> {
                if (isPortraitMode) {
                    // Moves the arrow tip; the tail stays at touch-down.
                    coordinatesListsForArrowForPortrait.last()[1].run {
                        this.x = event.x
                        this.y = event.y
                    }
                } else {
                    coordinatesListsForArrowForLandscape.last()[1].run {
                        this.x = event.x
                        this.y = event.y
                    }
                }
            }



        }


    }

    /**
     * Expects options filled by a bounds-only decode. If the image exceeds the view, it sets
     * inDensity and inTargetDensity so decoding scales by target/density. A 4000×3000 image into
     * 1000×1000 compares height ratio 3 with width ratio 4, takes the width branch and scales by
     * 1000/4000 to 1000×750. The same object is mutated and returned.
     */
    internal fun getOptions(options: BitmapFactory.Options, measuredWidth: Int, measuredHeight: Int): BitmapFactory.Options {
        if(options.outWidth > measuredWidth || options.outHeight > measuredHeight) {
            options.apply {
                inScaled = true
                if (outHeight.toDouble() / measuredHeight > outWidth.toDouble() / measuredWidth) {
                    if (measuredHeight >= options.outHeight) {
                        inDensity = options.outWidth
                        inTargetDensity = measuredWidth
                    } else {
                        inDensity = options.outHeight
                        inTargetDensity = measuredHeight
                    }
                } else {
                    if (measuredWidth >= options.outWidth) {
                        inDensity = options.outHeight
                        inTargetDensity = measuredHeight
                    } else {
                        inDensity = options.outWidth
                        inTargetDensity = measuredWidth
                    }
                }
            }
        }
        else {
            options.inScaled = false
        }
        // Reset on both paths, so the next decode with these options loads pixels instead of only
        // bounds.
        options.inJustDecodeBounds = false
        return options
    }

    /**
     * Empties every stroke, Transform and bitmap list and the style map for both orientations;
     * smart-mask lists and maps are left unchanged.
     */
    internal fun clearPaths() {
        pathListForScribbleForPortrait.clear()
        pathListForBlurForPortrait.clear()
        pathListForRectangleForPortrait.clear()
        pathListForArrowForPortrait.clear()
        bitmapArrayForPortrait.clear()
        coordinatesListsForArrowForPortrait.clear()

        pathListForScribbleForPortraitTransform.clear()
        pathListForBlurForPortraitTransform.clear()
        pathListForRectangleForPortraitTransform.clear()
        pathListForArrowForPortraitTransform.clear()
        bitmapArrayForPortraitTransform.clear()


        pathListForScribbleForLandscape.clear()
        pathListForBlurForLandscape.clear()
        pathListForArrowForLandscape.clear()
        pathListForRectangleForLandscape.clear()
        bitmapArrayForLandscape.clear()
        coordinatesListsForArrowForLandscape.clear()

        pathListForScribbleForLandscapeTransform.clear()
        pathListForBlurForLandscapeTransform.clear()
        pathListForRectangleForLandscapeTransform.clear()
        pathListForArrowForLandscapeTransform.clear()
        bitmapArrayForLandscapeTransform.clear()



        paintListMap.clear()
        hasTouchStoppedWhileDrawingArrow = true

    }

    /**
     * Style codes 0..3 match the range accepted by setDrawStyleValue. The PAINT_STYLE names equal
     * the DRAW_STYLE values, so styles stored from drawStyle in paintListMap compare directly
     * against them.
     */
    companion object {
        //for storing the value of the style of the current path

        internal const val DRAW_STYLE_ARROW = 0
        internal const val DRAW_STYLE_BLUR = 1
        internal const val DRAW_STYLE_SCRIBBLE = 2
        internal const val DRAW_STYLE_RECTANGLE = 3
        internal const val DEFAULT_DRAW_STYLE = DRAW_STYLE_SCRIBBLE



        internal const val PAINT_STYLE_RECTANGLE = DRAW_STYLE_RECTANGLE
        internal const val PAINT_STYLE_SCRIBBLE = DRAW_STYLE_SCRIBBLE
        internal const val PAINT_STYLE_BLUR = DRAW_STYLE_BLUR
        internal const val PAINT_STYLE_ARROW = DRAW_STYLE_ARROW
    }
}
