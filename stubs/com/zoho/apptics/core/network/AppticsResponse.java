// Stand-in for the outside analytics SDK's network layer (not served by any registry): a reply of
// the service, whether it succeeded and its data. Only the members the project's in-tree SDK files
// use.
package com.zoho.apptics.core.network;

import org.json.JSONObject;

public class AppticsResponse {

    private final boolean success;
    private final JSONObject dataJson;

    public AppticsResponse(boolean success, JSONObject dataJson) {
        this.success = success;
        this.dataJson = dataJson;
    }

    public boolean isSuccess() {
        return success;
    }

    public JSONObject getDataJson() {
        return dataJson;
    }

    public static final class Companion {
        private Companion() {
        }

        public static AppticsResponse apiFailureResponse() {
            return new AppticsResponse(false, new JSONObject());
        }
    }
}
