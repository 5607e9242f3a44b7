// Stand-in for the public API of the outside device-profiling library com.dalsalio.TrustDefender, written for this project.
package com.dalsalio.TrustDefender;

/** Outcome of a profiling run. */
public enum TMXStatusCode {
    TMX_OK("Profiling completed successfully");

    private final String desc;

    TMXStatusCode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
