// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One value: x, y, an optional object the app attaches, and an optional icon. */
public class Entry {
    private float x, y;
    private Object data;
    private Drawable icon;

    public Entry(float x, float y) { this.x = x; this.y = y; }

    Entry(float x, float y, Drawable icon, Object data) { this(x, y); this.icon = icon; this.data = data; }

    public float getX() { return x; }
    void setX(float x) { this.x = x; }
    public float getY() { return y; }
    public Object getData() { return data; }
    public Drawable getIcon() { return icon; }

    @Override public String toString() { return getClass().getSimpleName() + "(x=" + x + ", y=" + y + ")"; }
}
