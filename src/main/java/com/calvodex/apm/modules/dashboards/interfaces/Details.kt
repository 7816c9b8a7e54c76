/*
 * Common Parcelable row type that TableAdapter casts by its flag.
 */
package com.calvodex.apm.modules.dashboards.interfaces

import android.os.Parcelable

interface Details : Parcelable
