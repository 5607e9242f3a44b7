// Stand-in for the public API of the outside device-profiling library com.dalsalio.TrustDefender, written for this project.
package com.dalsalio.TrustDefender;

/**
 * Device profiling. This stand-in collects and sends nothing: profile() answers TMX_OK with the
 * session id that it was given, on a background thread, as a profiling run finishes after a while.
 */
public class TMXProfiling {

    /** Receives the result of profile(). */
    public interface ProfilingCallback {
        void complete(Result result);
    }

    /** The status of a finished run and the session id it profiled. */
    public static class Result {
        private final TMXStatusCode status;
        private final String sessionID;

        Result(TMXStatusCode status, String sessionID) {
            this.status = status;
            this.sessionID = sessionID;
        }

        public TMXStatusCode getStatus() {
            return status;
        }

        public String getSessionID() {
            return sessionID;
        }
    }

    private static final TMXProfiling INSTANCE = new TMXProfiling();
    private TMXConfig config;

    private TMXProfiling() {
    }

    public static TMXProfiling getInstance() {
        return INSTANCE;
    }

    public void init(TMXConfig config) {
        this.config = config;
    }

    public void profile(TMXProfilingOptions options, ProfilingCallback callback) {
        String sessionID = options.sessionID;
        new Thread(() -> callback.complete(new Result(TMXStatusCode.TMX_OK, sessionID))).start();
    }
}
