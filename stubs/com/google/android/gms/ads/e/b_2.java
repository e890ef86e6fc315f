// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the type that
// com.google.android.gms.ads.e.c names; nothing uses it.
package com.google.android.gms.ads.e;

public interface b_2 {
}
