// Stand-in for the public API of the outside device-profiling library com.dalsalio.TrustDefender, written for this project.
package com.dalsalio.TrustDefender.TMXProfilingConnections;

import java.util.concurrent.TimeUnit;

/** How profiling would reach its server: timeout and retries. This stand-in makes no connection. */
public class TMXProfilingConnections {
    private long timeoutMillis;
    private int retryTimes;

    public void setConnectionTimeout(int timeout, TimeUnit unit) {
        timeoutMillis = unit.toMillis(timeout);
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }
}
