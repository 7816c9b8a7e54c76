/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import java.util.List;

/** The prepared shapes of one plot type. */
public interface IPlotObject {
    List<IShape> getShapes();
}
