/*
 * Draws up to four coloured arcs as an animated ring chart, one arc per percentage passed to the
 * constructor. initViews turns each percentage into a target sweep in degrees and sets up one
 * stroke Paint per arc. onMeasure sizes the view and centres the arc rectangle. onDraw draws each
 * arc from where the previous target ends, grows every sweep by 10 degrees per frame up to its
 * target, and schedules the next frame.
 */
package com.calvodex.apm.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class AvailabilityChartView extends View {

    RectF rect_f;
    Float p1, p2, p3, p4;
    float mRadius;
    float mRadius2;
    Float deg;
    Float deg2;
    Float deg3;
    Float deg4;
    /**
     * Current animated sweeps of the four arcs; each starts at 1 degree and is raised in onDraw
     * until it equals its deg target.
     */
    float x = 1, y = 1, z = 1, u=1;
    int left, right, top, bottom;

    static int height, width;

    Paint p = new Paint();
    Paint paint2 = new Paint();
    Paint paint3 = new Paint();
    Paint paint4 = new Paint();

    /**
     * Pixels per dp; the 14, 53 and 45 dp sizes below are multiplied by it, with 0.5f added as a
     * rounding offset.
     */
    final float scale = getResources().getDisplayMetrics().density;

    public AvailabilityChartView(Context context, Float percent1, Float percent2,
                                 Float percent3, Float percent4) {

        super(context);

        p1 = percent1;
        p2 = percent2;
        p3 = percent3;
        p4 = percent4;

        // Before layout these positions are all 0, so this first rect is empty; onMeasure replaces
        // it with the real bounds.
        left = this.getLeft();
        right = this.getRight();
        top = this.getTop();
        bottom = this.getBottom();

        rect_f = new RectF(left, top, right, bottom);


        initViews();
    }


    private void initViews() {
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(14 * scale + 0.5f);
        p.setColor(Color.parseColor("#669900"));


        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(14 * scale + 0.5f);
        paint2.setColor(Color.parseColor("#357EC7"));

        paint3.setAntiAlias(true);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(14 * scale + 0.5f);
        paint3.setColor(Color.parseColor("#F660AB"));

        paint4.setAntiAlias(true);
        paint4.setStyle(Paint.Style.STROKE);
        paint4.setStrokeWidth(14 * scale + 0.5f);
        paint4.setColor(Color.parseColor("#E92727"));

        // Percent to degrees is 360 * p / 100: percents 50, 25, 15 and 10 give sweeps of 180, 90,
        // 54 and 36, which together close the circle.
        deg = ((float) 360 * (float) p1 / (float) 100);
        deg2 = (float) 360 * (float) p2
                / (float) 100;
        deg3 = ((float) 360 * (float) p3 / (float) 100);
        deg4 = ((float) 360 * (float) p4 / (float) 100);
        mRadius = (53 * scale) + 0.5f;
        mRadius2 = (45 * scale) + 0.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Setting height to just below visible range to leave only semicircle
        setMeasuredDimension(getMeasuredWidth(),
                getMeasuredWidth() * 7 / 12);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // Centres a square of side 2 * mRadius in the measured area: with width 1200 the height
        // becomes 700 and the centre sits at (600, 350).
        rect_f.set(width / 2 - mRadius, height / 2 - mRadius, width / 2
                + mRadius, height / 2 + mRadius);

    }
    @Override
    public int getBaseline() {
        // With height set to width * 7 / 12, height minus width / 12 equals width / 2: width 1200
        // gives 700 - 100 = 600.
        int canvas_view_height = getMeasuredHeight();
        int semi_circle_h = getMeasuredWidth() / 12;
        return canvas_view_height - semi_circle_h;
    }

    /**
     * Treats the value as dp and returns the matching pixel count, truncated to int by the cast.
     */
    public int convertToDp(int sizeInPixels, DisplayMetrics displayMetrics) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInPixels,
                        displayMetrics);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Angle 270 is the top of the circle, since Android measures angles clockwise from the 3
        // o'clock position. Each later arc starts at 270 plus the full target sweeps before it, so
        // the segment positions stay fixed while each one fills.
        if (deg != 0) {
            canvas.drawArc(rect_f, 270, x, false, this.p);
        }

        if (deg2 != 0) {
            canvas.drawArc(rect_f, 270 + (float) deg, y, false, paint2);
        }

        if (deg3 != 0) {
            canvas.drawArc(rect_f, 270 + (float) deg + (float) deg2, z,
                    false, paint3);
        }
        if (deg4 != 0) {
            canvas.drawArc(rect_f, 270 + (float) deg + (float) deg2 + (float) deg3, u,
                    false, paint4);
        }
        // Each sweep steps by 10 and is clamped to its target: for deg 90, x runs 1, 11, ..., 81,
        // then 91 is cut back to 90.
        if (x <= deg) {
            x += 10;
            if (x > deg)
                x = deg;
        }
        if (y <= deg2) {
            y += 10;
            if (y > deg2)
                y = deg2;
        }
        if (z <= deg3) {
            z += 10;
            if (z > deg3)
                z = deg3;
        }
        if(u <= deg4){
            u+= 10;
            if(u > deg4){
                u = deg4;
            }
        }
        // Requests another draw on every frame, so onDraw keeps running even after all sweeps have
        // reached their targets.
        invalidate();
    }
}
