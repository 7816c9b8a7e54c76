/*
 * Holds a named location with integer x and y coordinates and a numeric id.
 */
package com.calvodex.apm.modules.groups.models

data class AllLocations(
    var locationName: String,
    var xCoord: Int,
    var yCoord: Int,
    var id: Int
)
