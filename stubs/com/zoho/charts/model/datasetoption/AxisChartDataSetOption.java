/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.model.datasetoption;

/** Options of a data set drawn against axes. */
public class AxisChartDataSetOption extends IDataSetOption {
}
