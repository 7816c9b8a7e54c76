package com.calvodex.apm.modules.common.monitorGroupDetails

import java.text.DecimalFormat

/**
 * Keeps at most two decimals and drops trailing zeros: 3.456 gives "3.46", 2.0 gives "2".
 */
private val decimalFormat = DecimalFormat("#.##")
