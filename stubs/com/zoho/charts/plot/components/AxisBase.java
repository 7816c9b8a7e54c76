/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.components;

import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.utils.Transformer;

/** What the axes share: label count, scale, formatter, rotation and the value-to-pixel mapping. */
public abstract class AxisBase {
    public enum LabelCountType { AUTO, FORCE }

    public enum ScaleType { LINEAR, LOG }

    public boolean drawAxisLine = true;
    public boolean drawLabels = true;
    private final Transformer transformer = new Transformer();
    private ValueFormatter valueFormatter = new ValueFormatter();
    private ScaleType scaleType = ScaleType.LINEAR;
    private int labelCount = 6;
    private LabelCountType labelCountType = LabelCountType.AUTO;
    private float labelRotationAngle;
    private float spaceTop;
    private boolean enabled = true;
    private boolean drawGridLines = true;
    private boolean inverted;

    public Transformer getTransformer() { return transformer; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter valueFormatter) { this.valueFormatter = valueFormatter; }

    public ScaleType getScaleType() { return scaleType; }

    public void setScaleType(ScaleType scaleType) { this.scaleType = scaleType; }

    public int getLabelCount() { return labelCount; }

    public void setLabelCount(int count, LabelCountType type) {
        labelCount = count;
        labelCountType = type;
    }

    public float getLabelRotationAngle() { return labelRotationAngle; }

    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }

    public float getSpaceTop() { return spaceTop; }

    public void setSpaceTop(float percent) { spaceTop = percent; }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawGridLines(boolean drawGridLines) { this.drawGridLines = drawGridLines; }

    public boolean isInverted() { return inverted; }

    public void setInverted(boolean inverted) { this.inverted = inverted; }
}
