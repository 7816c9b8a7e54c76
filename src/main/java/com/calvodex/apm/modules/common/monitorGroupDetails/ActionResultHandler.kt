/*
 * Joins the selected IDs into one comma-separated string and passes it to the fragment's callAPI,
 * with an action name picked from the action type.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

class ActionResultHandler(
    private val fragment: MonitorGroupDetailsFragment,
    private val actionType: MonitorGroupActionType
) : (List<String>) -> Unit {
    override fun invoke(ids: List<String>) {
        println("resID$ids")
        val seIDs = ids.joinToString(",")

        // DISSOCIATE gives "dissociate", ASSOCIATE gives "associate", and any other type gives
        // "delete". For example, ["7","9"] with ASSOCIATE becomes callAPI("associate", "7,9").
        fragment.callAPI(
            if (actionType == MonitorGroupActionType.DISSOCIATE) {
                "dissociate"
            }else if(actionType == MonitorGroupActionType.ASSOCIATE){
                "associate"
            }else {
                "delete"
            },
            seIDs
        )
    }
}
