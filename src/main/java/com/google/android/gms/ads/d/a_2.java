/*
 * Seven public static final int fields, each given its value in the static initializer rather than
 * at its declaration. Because of that, the values are not compile-time constants, so other classes
 * read them at run time instead of copying them in.
 */
package com.google.android.gms.ads.d;

public final class a_2
{
    public static final int s1;
    public static final int s2;
    public static final int s3;
    public static final int s4;
    public static final int s5;
    public static final int s6;
    public static final int s7;
    
    static {
        s1 = 2131689537;
        s2 = 2131689538;
        s3 = 2131689539;
        s4 = 2131689540;
        s5 = 2131689541;
        s6 = 2131689542;
        s7 = 2131689543;
    }
}
