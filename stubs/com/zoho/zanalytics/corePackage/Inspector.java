// Stand-in for the outside (older) analytics SDK (com.zoho.zanalytics), which no registry serves:
// the check of the configuration the engine collected. The keys that address the analytics
// service (token, app id, base URL) must hold text. Only the members the project uses.
package com.zoho.zanalytics.corePackage;

import java.util.Map;

enum Inspector {
    INSTANCE;

    void validate(Map<String, Object> configs) throws EngineFailure {
        for (String key : new String[] {"zanal_config_api_token", "zanal_config_appid", "zanal_config_baseurl"}) {
            if (configs.containsKey(key) && String.valueOf(configs.get(key)).trim().isEmpty())
                throw new EngineFailure("Missing configuration: " + key);
        }
    }
}
