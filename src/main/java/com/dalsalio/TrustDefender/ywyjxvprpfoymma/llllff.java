/*
 * Rewrites a string one code point at a time. For each code point it picks a table, finds the code
 * point's position there, adds the shift, and maps the sum back through the same table. The result
 * has as many code points as the input.
 */
package com.dalsalio.TrustDefender.ywyjxvprpfoymma;

public class llllff extends fffflf {

    public static int b006Bk006Bkkk006B = 2;
    public static int bk006Bkkkk006B = 68;
    public static int bkk006Bkkk006B = 1;
    public static int b006B006Bkkkk006B;

    public static int bk006B006Bkkk006B() {
        return 12;
    }

    // Shifts each code point by the offset, its position and the extra shift.
    @Override
    public String bvv00760076vv(String str, char offset, char shift) {
        // The array is sized by char count, which is never below the code point count: a surrogate
        // pair is two chars but yields one code point.
        int[] codePoints = new int[str.length()];
        flflff iterator = new flflff(str);
        int count = 0;
        while (iterator.b0076v00760076vv()) {
            int codePoint = iterator.bv007600760076vv();
            fflflf table = fflflf.bv00760076v0076v(codePoint);
            if (bk006Bkkkk006B * (bkk006Bkkk006B + bk006Bkkkk006B) % b006Bk006Bkkk006B != b006B006Bkkkk006B) {
                bk006Bkkkk006B = bk006B006Bkkk006B();
                b006B006Bkkkk006B = 99;
            }
            int index = table.b007600760076vvv(codePoint);
            // The step grows with the position, so equal code points at different places map
            // differently.
            int step = offset + count;
            if (bk006Bkkkk006B * (bkk006Bkkk006B + bk006Bkkkk006B) % b006Bk006Bkkk006B != b006B006Bkkkk006B) {
                bk006Bkkkk006B = 4;
                b006B006Bkkkk006B = 86;
            }
            // For example, with offset 3 and shift 1, the third code point (count 2) is looked up
            // at its index plus 6.
            codePoints[count] = table.b0076vv0076vv(index + step + shift);
            count++;
        }
        return new String(codePoints, 0, count);
    }
}
