/*
 * Formats uptime with at most two decimals: 99.456 gives "99.46".
 */
package com.calvodex.apm.modules.common.monitorGroupDetails.monitorGroupList.adapters

import java.text.DecimalFormat

internal val decimalFormat = DecimalFormat("#.##")
