// Stand-in for the outside (older) analytics SDK (com.zoho.zanalytics), which no registry serves:
// the failure its engine reports. Only the members the project uses.
package com.zoho.zanalytics.corePackage;

class EngineFailure extends Exception {
    EngineFailure(String message) {
        super(message);
    }
}
