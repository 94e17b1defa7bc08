// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.components;

/** Kept, not drawn: the app switches every legend off and draws its own. */
public class Legend extends ComponentBase {
    public enum LegendForm { SQUARE }

    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f, xEntrySpace = 6f;

    public LegendForm getForm() { return form; }
    public void setForm(LegendForm form) { this.form = form; }
    public float getFormSize() { return formSize; }
    public void setFormSize(float size) { formSize = size; }
    public float getXEntrySpace() { return xEntrySpace; }
    public void setXEntrySpace(float space) { xEntrySpace = space; }
}
