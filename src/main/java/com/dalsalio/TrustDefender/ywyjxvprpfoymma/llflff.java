/*
 * Turns an input string into another by handing it to one transform object, picked by index s2
 * from one of two lists that are shuffled by a seed. The lists are built and shuffled only once,
 * on the first lookup, so the seed set through b00760076vv0076v must be in place before that. The
 * four-argument entry point uses the four-entry fffflf list and also passes the out char. The
 * three-argument entry point uses the six-entry fllfff list. Both entry points intern the result
 * and return "" when the lookup or the transform throws.
 */
package com.dalsalio.TrustDefender.ywyjxvprpfoymma;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class llflff {

    public static int bk006Bk006Bk006Bk = 61;
    public static int bkk006B006Bk006Bk = 2;
    public static int bk006B006B006Bk006Bk;
    public static int b006B006Bk006Bk006Bk = 1;

    public static int b006B006B006B006Bk006Bk() {
        return 1;
    }

    public static boolean bg0067gg0067g = true;
    /**
     * The shuffle seed. It starts at 6 in the static block and is read only when the lists are
     * built.
     */
    private static int b0067g0067g0067g;
    /**
     * Null until the first build. After that it holds six fllfff transforms in seeded order.
     */
    private static ArrayList<fllfff> b00670067gg0067g;
    private static ArrayList<fffflf> bgg0067g0067g;

    public static int b006Bk006B006Bk006Bk() {
        return 41;
    }

    /**
     * Here s2 is a char widened to an int list index, so only values 0 to 3 reach a transform. Any
     * other value makes the helper return "".
     */
    public static String b0076007600760076vv(String input, char in, char out, char s2) {
        String result = bvv0076v0076v(input, in, out, s2);
        if((bk006Bk006Bk006Bk * (bk006Bk006Bk006Bk + b006B006Bk006Bk006Bk)) % bkk006B006Bk006Bk != bk006B006B006Bk006Bk) {
            bk006Bk006Bk006Bk = b006Bk006B006Bk006Bk();
            bk006B006B006Bk006Bk = b006Bk006B006Bk006Bk();
        }
        String formatr = result.intern();
        if((bk006Bk006Bk006Bk * (bk006Bk006Bk006Bk + b006B006Bk006Bk006Bk)) % bkk006B006Bk006Bk != bk006B006B006Bk006Bk) {
            bk006Bk006Bk006Bk = 99;
            bk006B006B006Bk006Bk = b006Bk006B006Bk006Bk();
        }
        return formatr;
    }

    static {
        if((bk006Bk006Bk006Bk * (bk006Bk006Bk006Bk + b006B006Bk006Bk006Bk)) % bkk006B006Bk006Bk != bk006B006B006Bk006Bk) {
            bk006Bk006Bk006Bk = b006Bk006B006Bk006Bk();
            bk006B006B006Bk006Bk = b006Bk006B006Bk006Bk();
        }

        // This default seed of 6 applies when no seed is set before the first lookup.
        b0067g0067g0067g = 6;

        if((bk006Bk006Bk006Bk * (bk006Bk006Bk006Bk + b006B006Bk006Bk006Bk)) % bkk006B006Bk006Bk != bk006B006B006Bk006Bk) {
            bk006Bk006Bk006Bk = b006Bk006B006Bk006Bk();
            bk006B006B006Bk006Bk = b006Bk006B006Bk006Bk();
        }
    }

    // Values above 128 or below 0 fall back to a seed of 0.
    public static void b00760076vv0076v(int s) {
        if (s > 128) {
            s = 0;
        } else {
            if (bk006Bk006Bk006Bk * (bk006Bk006Bk006Bk + b006B006Bk006Bk006Bk) % bkk006B006Bk006Bk != 0) {
                bk006Bk006Bk006Bk = b006Bk006B006Bk006Bk();
                b006B006Bk006Bk006Bk = b006B006B006B006Bk006Bk();
            }
            if (s < 0) {
                s = 0;
            }
        }
        // Setting the seed after the lists exist changes nothing, because the build step does not
        // run again.
        b0067g0067g0067g = s;
        if (bk006Bk006Bk006Bk * (bk006Bk006Bk006Bk + b006B006Bk006Bk006Bk) % bkk006B006Bk006Bk != 0) {
            bk006Bk006Bk006Bk = b006Bk006B006Bk006Bk();
            b006B006Bk006Bk006Bk = 83;
        }
    }

    // Builds both transform lists once and shuffles them with the current seed.
    private static synchronized void b0076vvv0076v() {
        // Clearing the flag inside the synchronized method means a thread that was waiting sees
        // false and skips the build. The flag is public, so setting it back to true makes the next
        // lookup rebuild and reshuffle with the current seed.
        if (bg0067gg0067g) {
            bg0067gg0067g = false;
            // A capacity of 7 leaves room for the six entries added below.
            ArrayList<fllfff> primary = new ArrayList<fllfff>(7);
            if((bk006Bk006Bk006Bk * (bk006Bk006Bk006Bk + b006B006B006B006Bk006Bk())) % bkk006B006Bk006Bk != bk006B006B006Bk006Bk) {
                bk006Bk006Bk006Bk = b006Bk006B006Bk006Bk();
                bk006B006B006Bk006Bk = b006Bk006B006Bk006Bk();
            }
            b00670067gg0067g = primary;
            bgg0067g0067g = new ArrayList<fffflf>(4);
            b00670067gg0067g.add(new fflfff());
            b00670067gg0067g.add(new flllff());
            b00670067gg0067g.add(new lfflff());
            b00670067gg0067g.add(new llfflf());
            b00670067gg0067g.add(new llffff());
            b00670067gg0067g.add(new lfllff());

            bgg0067g0067g.add(new ffflff());
            bgg0067g0067g.add(new flfflf());
            bgg0067g0067g.add(new lflfff());
            bgg0067g0067g.add(new llllff());

            if((bk006Bk006Bk006Bk * (bk006Bk006Bk006Bk + b006B006Bk006Bk006Bk)) % bkk006B006Bk006Bk != bk006B006B006Bk006Bk) {
                bk006Bk006Bk006Bk = 11;
                bk006B006B006Bk006Bk = 98;
            }
            // Each list gets its own Random built from the same seed, so for a given seed both
            // orders come out the same on every run. For example, seed 6 always maps a given s2 to
            // the same transform.
            Collections.shuffle(b00670067gg0067g, new Random(b0067g0067g0067g));
            Collections.shuffle(bgg0067g0067g, new Random(b0067g0067g0067g));
        }
    }

    /**
     * Indexes the six-entry list, so s2 must be 0 to 5. With s2 = 6, get throws
     * IndexOutOfBoundsException and the catch returns "". Any exception thrown by the transform
     * itself ends the same way.
     */
    private static String bv0076vv0076v(String input, char in, char s2) {
        b0076vvv0076v();
        try {
            return b00670067gg0067g.get(s2).b00760076v0076vv(input, in);
        } catch (Exception ignored) {
            if (bk006Bk006Bk006Bk * (b006B006Bk006Bk006Bk + bk006Bk006Bk006Bk) % bkk006B006Bk006Bk != 0) {
                bk006Bk006Bk006Bk = 20;
                bk006B006B006Bk006Bk = 16;
            }
            if((b006Bk006B006Bk006Bk() + b006B006Bk006Bk006Bk) * b006Bk006B006Bk006Bk() % bkk006B006Bk006Bk != bk006B006B006Bk006Bk) {
                bk006Bk006Bk006Bk = 65;
                bk006B006B006Bk006Bk = 29;
            }
            return "";
        }
    }

    /**
     * Indexes the four-entry list, so s2 must be 0 to 3. Out-of-range indexes and failures inside
     * the transform both return "".
     */
    private static String bvv0076v0076v(String input, char in, char out, char s2) {
        b0076vvv0076v();
        try {
            String formatr = bgg0067g0067g.get(s2).bvv00760076vv(input, in, out);
            if (bk006Bk006Bk006Bk * (b006B006Bk006Bk006Bk + bk006Bk006Bk006Bk) % bkk006B006Bk006Bk != 0) {
                bk006Bk006Bk006Bk = 66;
                bk006B006B006Bk006Bk = b006Bk006B006Bk006Bk();
                if((bk006Bk006Bk006Bk * (bk006Bk006Bk006Bk + b006B006Bk006Bk006Bk)) % bkk006B006Bk006Bk != bk006B006B006Bk006Bk) {
                    bk006Bk006Bk006Bk = 39;
                    bk006B006B006Bk006Bk = b006Bk006B006Bk006Bk();
                }
            }
            return formatr;
        } catch (Exception ignored) {
            return "";
        }
    }

    public static String bvvvv0076v(String input, char in, char s2) {
        String result = bv0076vv0076v(input, in, s2);
        // Interning makes equal results share one instance, including the "" returned on failure.
        String formatr = result.intern();
        if (b006Bk006B006Bk006Bk() * (b006B006Bk006Bk006Bk + b006Bk006B006Bk006Bk()) % bkk006B006Bk006Bk != 0) {
            bk006Bk006Bk006Bk = b006Bk006B006Bk006Bk();
            bk006B006B006Bk006Bk = 8;
        }
        return formatr;
    }
}
