// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

/** Turns an axis value into its label; subclasses override getFormattedValue. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return value == (long) value ? Long.toString((long) value) : String.format(Locale.US, "%.1f", value);
    }
}
