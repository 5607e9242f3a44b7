// Stand-in for the public API of the outside device-profiling library com.dalsalio.TrustDefender, written for this project.
package com.dalsalio.TrustDefender;

import java.util.List;

/** What one profiling run is for: its session id and the caller's attributes. */
public class TMXProfilingOptions {
    String sessionID;
    List<String> customAttributes;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setCustomAttributes(List<String> customAttributes) {
        this.customAttributes = customAttributes;
    }
}
