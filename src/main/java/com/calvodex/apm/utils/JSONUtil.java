/*
 * Pulls lists of child JSON objects out of server responses using the org.json opt* calls, which
 * return null for a missing key instead of throwing. Each list method walks a JSONArray by index
 * and copies its entries into a new ArrayList, so a missing array yields an empty list. The two
 * group parsers expect the shape response, then result, then its first element, then Monitors or
 * SubMonitorGroup.
 */
package com.calvodex.apm.utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public enum JSONUtil {
	INSTANCE();

	/**
	 * Returns the CHILDATTRIBUTES entries in order; an entry that is not a JSON object is added as
	 * null, since optJSONObject returns null for it, so the list is as long as the array.
	 */
	public ArrayList<JSONObject> getChildList(JSONObject obj) {
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray jsonarr = null;
		JSONObject newobj = null;
		jsonarr = obj.optJSONArray("CHILDATTRIBUTES");
		if (jsonarr != null) {
			try {
				for (int i = 0; i < jsonarr.length(); i++) {
					newobj = jsonarr.optJSONObject(i);
					list.add(newobj);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Same walk as getChildList, over CHILDMONITORINFO.
	 */
	public ArrayList<JSONObject> getChildMonitorsList(JSONObject obj) {
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray jsonarr;
		JSONObject newobj;

		try {
			jsonarr = obj.optJSONArray("CHILDMONITORINFO");
			if (jsonarr != null) {
				for (int i = 0; i < jsonarr.length(); i++) {
					newobj = jsonarr.optJSONObject(i);
					list.add(newobj);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the "result" array inside the "response" object of the given jobject
	 */
	public JSONArray parseresponse(JSONObject jObj) {
		JSONObject json1 = null;
		JSONArray jsonarray = null;
		json1 = jObj.optJSONObject("response");
		jsonarray = json1.optJSONArray("result");

		return jsonarray;
	}

	/**
	 * Only result[0] is read: for {"response":{"result":[{"Monitors":[a,b]}]}} the list is [a, b],
	 * and later result elements are ignored; a result[0] without Monitors gives an empty list.
	 */
	public ArrayList<JSONObject> parsegroupresponse(JSONObject jObj) {
		JSONObject json1 = null;
		JSONArray arr1 = null;
		JSONArray arr2 = null;

		json1 = jObj.optJSONObject("response");
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		arr1 = json1.optJSONArray("result");
		arr2 = arr1.optJSONObject(0).optJSONArray("Monitors");
        if(arr2 !=null){
            for (int i = 0; i < arr2.length(); i++) {
                JSONObject job1 = arr2.optJSONObject(i);
                list.add(job1);
            }
        }
		return list;
	}

	public ArrayList<JSONObject> parsegroupresponse2(JSONObject jObj) {
		JSONObject json1 = null;
		JSONArray arr1 = null;
		JSONArray arr2 = null;

		json1 = jObj.optJSONObject("response");
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		arr1 = json1.optJSONArray("result");
		// Same as parsegroupresponse, but collects the SubMonitorGroup array of result[0].
		arr2 = arr1.optJSONObject(0).optJSONArray("SubMonitorGroup");
        if(arr2 !=null){
            for (int i = 0; i < arr2.length(); i++) {
                JSONObject job1 = arr2.optJSONObject(i);
                list.add(job1);
            }
        }
		return list;
	}
}
