/*
 * Declares seven compile-time int constants in a nested class, read statically without any
 * instance.
 */
package com.google.android.gms.ads.d;

public final class a_2 {

    public static final class a_3 {
        /**
         * Values are consecutive, each one above the last, from s1 through s7.
         */
        public static final int s1 = 2131689599;
        public static final int s2 = 2131689600;
        public static final int s3 = 2131689601;
        public static final int s4 = 2131689602;
        public static final int s5 = 2131689603;
        public static final int s6 = 2131689604;
        public static final int s7 = 2131689605;
    }

}
