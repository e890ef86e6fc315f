/*
 * An interface with eight abstract methods and no shared state or required call order.
 */
package com.google.android.gms.ads.e;

public interface c
{
    void R();
    
    void W();
    
    void X();
    
    void a(final int p0);
    
    void a(b_2 p0);
    
    void ba();
    
    void i();
    
    void j();
}
