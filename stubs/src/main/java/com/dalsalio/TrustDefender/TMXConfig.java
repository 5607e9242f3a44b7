// Stand-in for the public API of the outside device-profiling library com.dalsalio.TrustDefender, written for this project.
package com.dalsalio.TrustDefender;

import android.content.Context;

import com.dalsalio.TrustDefender.TMXProfilingConnections.TMXProfilingConnections;

/** Settings given once to TMXProfiling.init. */
public class TMXConfig {
    Context context;
    String orgId;
    String fpServer;
    boolean registerForLocationServices;
    TMXProfilingConnections profilingConnections;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setFPServer(String fpServer) {
        this.fpServer = fpServer;
    }

    public void setRegisterForLocationServices(boolean register) {
        this.registerForLocationServices = register;
    }

    public void setProfilingConnections(TMXProfilingConnections connections) {
        this.profilingConnections = connections;
    }
}
