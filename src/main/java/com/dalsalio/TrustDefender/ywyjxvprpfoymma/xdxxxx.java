/*
 * Holds one map of string pairs for each instance. bg0067ggg0067 adds pairs, and b00670067ggg0067
 * hands back that same map object.
 */
package com.dalsalio.TrustDefender.ywyjxvprpfoymma;

import java.util.HashMap;

public class xdxxxx {

    public static int b0076vvvv0076 = 2;
    public static int bv0076007600760076v = 62;
    public static int bvvvvv0076 = 1;

    public static int b00760076vvv0076() {
        return 1;
    }

    public static int bv0076vvv0076() {
        return 11;
    }

    public static int b00760076007600760076v;

    /**
     * Created once per instance and never replaced. HashMap accepts null keys and values.
     */
    private final HashMap<String, String> b006400640064d00640064 = new HashMap<String, String>();

    public HashMap<String, String> b00670067ggg0067() {
        if((bv0076007600760076v * (bv0076007600760076v + bvvvvv0076)) % b0076vvvv0076 != b00760076007600760076v) {
            bv0076007600760076v = bv0076vvv0076();
            b00760076007600760076v = 16;
        }
        HashMap<String, String> hashMap = b006400640064d00640064;
        if((bv0076007600760076v * (bv0076007600760076v + bvvvvv0076)) % b0076vvvv0076 != b00760076007600760076v) {
            bv0076007600760076v = 91;
            b00760076007600760076v = bv0076vvv0076();
        }
        // This is the live map, not a copy, so the caller sees later puts and can change the
        // contents directly.
        return hashMap;
    }

    public void bg0067ggg0067(String key, String value) {
        if((bv0076007600760076v * (bv0076007600760076v + bvvvvv0076)) % b0076vvvv0076 != b00760076007600760076v) {
            if (bv0076007600760076v * (b00760076vvv0076() + bv0076007600760076v) % b0076vvvv0076 != 0) {
                bv0076007600760076v = bv0076vvv0076();
                b00760076007600760076v = bv0076vvv0076();
            }
            bv0076007600760076v = 92;
            b00760076007600760076v = bv0076vvv0076();
        }
        // A repeated key replaces its earlier value rather than adding a second entry.
        b006400640064d00640064.put(key, value);
    }
}
