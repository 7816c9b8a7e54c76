/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.model.datasetoption;

import com.zoho.charts.shape.Renderer.IShapeRenderer;

/** Drawing options of one data set; shapeRenderer, when set, draws its shapes. */
public abstract class IDataSetOption {
    public IShapeRenderer shapeRenderer;
}
