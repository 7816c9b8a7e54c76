package module.login.ui.utilities

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class JSONParser{


    /**
     * Reads {"result": [[x, n], ...]} and returns each inner element 1 as a Float; a top-level
     * array, plain value or object without a "result" array gives an empty list.
     */
    @Throws(JSONException::class)
    fun parseJsonForCharts(result: String): ArrayList<Float> {
        val jsonObject: JSONObject?
        val tempList: ArrayList<Float> = ArrayList()
        val json = getJsonType(result)
        if (json is JSONObject) {
            jsonObject = JSONObject(result)
        } else if (json is JSONArray) {
            JSONArray(result)
            jsonObject = null
        } else {
            jsonObject = null
        }
        jsonObject?.apply {
            if(this.length() > 0){
                this.optJSONArray("result")?.apply {
                    for (j in 0 until this.length()){
                        this.optJSONArray(j)!!.apply {
                            // optInt returns 0 when element 1 is missing or not a number.
                            tempList.add(this.optInt(1).toFloat())
                        }
                    }
                }
            }
        }

        return tempList
    }

    @Throws(JSONException::class)
    private fun getJsonType(input: String): Any? {
        return JSONTokener(input).nextValue()
    }
}
