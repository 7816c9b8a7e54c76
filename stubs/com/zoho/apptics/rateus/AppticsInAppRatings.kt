// Stand-in for the outside SDK's in-app ratings (not served by any registry): it keeps the
// settings it is given; no store prompt exists here.
package com.zoho.apptics.rateus

object AppticsInAppRatings {
    var showAndroidPlayCoreAlertOnFulFillingCriteria = false
    var daysBeforeShowingPopupAgain = 10
}
