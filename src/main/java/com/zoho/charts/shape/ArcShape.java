/*
 * Models one slice of a pie or ring: a center, a radius and angles in degrees, measured on the
 * canvas so that 0 points right and 90 points down. draw hands the shape to a swappable renderer.
 * getBound and contains(x, y) both read center, so it must be set before either is called. Both
 * reduce their work to contains(angle), which decides whether an angle lies inside the slice. The
 * slice's far edge sits at startAngle + absoluteAngle, and its near edge lies sliceAngle before
 * it.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.Renderer.RendererUtils;

public class ArcShape extends AbstractShape {

    private float radius;
    private PointF center;
    private float startAngle;
    /**
     * Angular width of the slice; it may be negative, and contains(angle) then checks the span in
     * the opposite direction.
     */
    private float sliceAngle;
    /**
     * Offset from startAngle to the slice's far edge, so the slice ends at startAngle +
     * absoluteAngle.
     */
    private float absoluteAngle;
    private float innerArcRadius;
    private boolean innerArcEnabled;
    private boolean isClockWise=true;
    private boolean closeArc=true;
    private boolean isLeftEdgeCurved=false,isRightEdgeCurved=false;
    private float sliceSpace=0f;
    /**
     * Shapes share the common arc renderer unless setRenderer replaces it.
     */
    private IShapeRenderer renderer = RendererUtils.ARC_SHAPE_RENDERER;

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public PointF getCenter() {
        return center;
    }

    public void setCenter(PointF center) {
        this.center = center;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public float getSliceAngle() {
        return sliceAngle;
    }

    public void setSliceAngle(float sliceAngle) {
        this.sliceAngle = sliceAngle;
    }

    public float getAbsoluteAngle() {
        return absoluteAngle;
    }

    public void setAbsoluteAngle(float absoluteAngle) {
        this.absoluteAngle = absoluteAngle;
    }

    public float getInnerArcRadius() {
        return innerArcRadius;
    }

    public void setInnerArcRadius(float innerArcRadius) {
        this.innerArcRadius = innerArcRadius;
    }

    public boolean isInnerArcEnabled() {
        return innerArcEnabled;
    }

    public void setInnerArcEnabled(boolean innerArcEnabled) {
        this.innerArcEnabled = innerArcEnabled;
    }

    public boolean isClockWise() {
        return isClockWise;
    }

    public void setClockWise(boolean clockWise) {
        isClockWise = clockWise;
    }

    public boolean isCloseArc() {
        return closeArc;
    }

    public void setCloseArc(boolean closeArc) {
        this.closeArc = closeArc;
    }



    public boolean isLeftEdgeCurved() {
        return isLeftEdgeCurved;
    }

    public void setLeftEdgeCurved(boolean leftEdgeCurved) {
        isLeftEdgeCurved = leftEdgeCurved;
    }

    public boolean isRightEdgeCurved() {
        return isRightEdgeCurved;
    }

    public void setRightEdgeCurved(boolean rightEdgeCurved) {
        isRightEdgeCurved = rightEdgeCurved;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public IShapeRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(IShapeRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        renderer.render(this, canvas, paint);
    }

    @Override
    public RectF getBound() {
        float startAngle = getStartAngle();

        float lineEndPositionAngle = startAngle + getAbsoluteAngle();

        // Only values above 360 are wrapped; exactly 360 is kept, and cos and sin give the same
        // point either way.
        if(lineEndPositionAngle > 360f){
            lineEndPositionAngle = lineEndPositionAngle % 360f;
        }

        float xPositions[] = new float[]{center.x+radius*(float)Math.cos(Math.toRadians(lineEndPositionAngle - getSliceAngle())), center.x+radius*(float)Math.cos(Math.toRadians(lineEndPositionAngle)), center.x};

        float yPositions[] = new float[]{center.y+radius*(float)Math.sin(Math.toRadians(lineEndPositionAngle - getSliceAngle())), center.y+radius*(float)Math.sin(Math.toRadians(lineEndPositionAngle)),  center.y};


        float leftMostValue = xPositions[0];
        float topMostValue = yPositions[0];
        float rightMostValue = xPositions[0];
        float bottomMostValue = yPositions[0];

        // Any value not greater than the current minimum becomes the new minimum, and anything
        // greater is checked against the maximum.
        for(int i = 1; i < xPositions.length; i++){

            if(leftMostValue < xPositions[i]){
                if(rightMostValue < xPositions[i]){
                    rightMostValue = xPositions[i];
                }
            }else{
                leftMostValue = xPositions[i];
            }


            if(topMostValue < yPositions[i]){
                if(bottomMostValue < yPositions[i]){
                    bottomMostValue = yPositions[i];
                }
            }else{
                topMostValue = yPositions[i];
            }

        }

        // A spanned 0, 90, 180 or 270 degrees means the curve bulges past both edge points, so
        // that side reaches center plus or minus radius (90 is down, since canvas y grows
        // downward).
        if(contains(0f)){
            rightMostValue = center.x+radius;
        }

        if(contains(90f)){
            bottomMostValue = center.y+radius;
        }

        if(contains(180f)){
            leftMostValue = center.x-radius;
        }

        if(contains(270f)){
            topMostValue = center.y-radius;
        }

        RectF returnRect = new RectF();
        returnRect.left = leftMostValue;
        returnRect.right = rightMostValue;
        returnRect.top = topMostValue;
        returnRect.bottom = bottomMostValue;

        return returnRect;
    }

    @Override
    public boolean contains(float x, float y) {
        PointF center = getCenter();
        double pow = Math.pow((x-center.x), 2)+ Math.pow((y-center.y),2);
        double pow1 = Math.pow(radius, 2);
        if(pow < pow1) {
            // acos of dy over distance gives the angle from the downward axis, which is mirrored
            // for points right of the center. Adding 90 then turns it into the slice's angle
            // convention. Example: a point straight below the center gives 0 + 90 = 90. A point
            // straight to the right gives 360 - 90 + 90 = 360.
            float axisAngle = x > center.x ? 360f - (float)Math.toDegrees(Math.acos((y-center.y)/ Math.sqrt(Math.pow((x-center.x),2)+Math.pow((y-center.y),2)))) : (float)Math.toDegrees(Math.acos((y-center.y)/ Math.sqrt(Math.pow((x-center.x),2)+Math.pow((y-center.y),2))));

            return contains(90f + axisAngle);
        }


        return false;
    }

    @Override
    public ArcShape copy() {
        // The center gets a new PointF, so moving the copy's center leaves the original alone; the
        // renderer is shared, not copied.
        ArcShape arcShape = new ArcShape();
        super.copy(arcShape);
        arcShape.radius = this.radius;
        arcShape.center = new PointF(this.center.x, this.center.y);
        arcShape.startAngle = this.startAngle;
        arcShape.sliceAngle = this.sliceAngle;
        arcShape.absoluteAngle = this.absoluteAngle;
        arcShape.innerArcRadius = this.innerArcRadius;
        arcShape.innerArcEnabled = this.innerArcEnabled;
        arcShape.isClockWise = this.isClockWise;
        arcShape.closeArc = this.closeArc;
        arcShape.isRightEdgeCurved = this.isRightEdgeCurved;
        arcShape.isLeftEdgeCurved = this.isLeftEdgeCurved;
        arcShape.sliceSpace = this.sliceSpace;
        arcShape.renderer = this.renderer;

        return arcShape;
    }

    /**
     * Finds the slice's two edges as startAngle2 and endAngle2, each wrapped into 0..360, then
     * tests the angle against them. The test may split into two ranges when the span crosses 0.
     */
    public boolean contains(float axisAngle){
        float angle = axisAngle;
        // 360 itself is not wrapped to 0; the range tests below accept angle <= 360.
        if(angle > 360){
            angle = angle % 360;
        }

        float startAngle2 = (getStartAngle() + getAbsoluteAngle()) - getSliceAngle();
        startAngle2 = startAngle2 % 360;
        if(!isClockWise()){
            // When the slice runs counter-clockwise, the edges are measured back from startAngle
            // instead of forward.
            startAngle2 = getStartAngle() - (getAbsoluteAngle() - getSliceAngle());
        }
        if(startAngle2 < 0f){
            startAngle2 = ((startAngle2 + 360f)) % 360f;
        }

        float endAngle2 = (getStartAngle() + getAbsoluteAngle()) % 360f;
        if(!isClockWise()){
            endAngle2 = startAngle2 - getSliceAngle();
        }
        if(endAngle2 < 0f){
            endAngle2 = ((endAngle2 + 360f)) % 360f;
        }

        if(isClockWise()) {
            if (getSliceAngle() >= 0) {
                // If the edges wrap past 0, the span is split into two ranges. Example: startAngle
                // 300, absoluteAngle 90, sliceAngle 90 gives startAngle2 300 and endAngle2 30.
                // Then 350 and 10 are inside and 100 is not. A sweep of 360 or more counts as the
                // whole circle.
                if (startAngle2 > endAngle2 || getSliceAngle() >= 360f) {//case 1
                    return (angle >= startAngle2 && angle <= 360) || (angle >= 0 && angle <= endAngle2);
                } else {
                    return angle >= startAngle2 && angle <= endAngle2;
                }
            } else {
                // A negative sweep that starts near 0 also crosses 0, so its far part is shifted
                // up by 360 for the test.
                if (startAngle2 >= 0 && startAngle2 + getSliceAngle() < 0) {//case 3
                    return (angle >= 0 && angle <= startAngle2) || angle >= (startAngle2 + getSliceAngle()) + 360;
                } else {
                    return angle <= startAngle2 && angle >= endAngle2;
                }
            }
        }else{
            if(getSliceAngle() < 0f){
                if (startAngle2 > endAngle2 || getSliceAngle() <= -360f) {//case 1
                    return (angle >= startAngle2 && angle <= 360) || (angle >= 0 && angle <= endAngle2);
                } else {
                    return angle >= startAngle2 && angle <= endAngle2;
                }
            }else{
                // Example: counter-clockwise with startAngle 0, absoluteAngle 90, sliceAngle 90
                // gives startAngle2 0. Since 0 - 90 < 0, the slice covers 0 and every angle from
                // 270 to 360.
                if (startAngle2 >= 0 && startAngle2 - getSliceAngle() < 0) {//case 3
                    return (angle >= 0 && angle <= startAngle2) || angle >= (startAngle2 - getSliceAngle()) + 360;
                } else {
                    return angle <= startAngle2 && angle >= endAngle2;
                }
            }
        }
    }
}
