// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.data;

/**
 * One corner value of a radar polygon (corner = its index in the set).
 */
public class RadarEntry extends Entry {
    public RadarEntry(float value) { super(0f, value); }
}
