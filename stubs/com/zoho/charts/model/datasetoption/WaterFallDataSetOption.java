/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.model.datasetoption;

/** Waterfall colours; -1 means the data set colour. */
public class WaterFallDataSetOption extends BarDataSetOption {
    public int cascadeCategoriesColor = -1;
    public int risingCategoriesColor = -1;
    public int fallingCategoriesColor = -1;
}
