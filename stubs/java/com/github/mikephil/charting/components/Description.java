// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.components;

/** The app only switches it off; it has no text, so nothing is drawn. */
public class Description extends ComponentBase { }
