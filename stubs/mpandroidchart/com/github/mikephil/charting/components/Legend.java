// Stand-in for MPAndroidChart (not served from a registry): a chart's legend settings, under the
// short names the app sets them by. No legend is drawn.
package com.github.mikephil.charting.components;

public class Legend {
    /** Position (setPosition). */
    public f_2 f = f_2.g;
    /** Form (setForm). */
    public e_2 h = e_2.a;
    /** Word wrap (setWordWrapEnabled). */
    public boolean y;
    public boolean enabled = true;
    public int[] customColors;
    public String[] customLabels;

    /** setCustom(colors, labels). */
    public void a(int[] colors, String[] labels) {
        customColors = colors;
        customLabels = labels;
    }

    /** A layout option whose constant argument the app's build folded away; nothing is drawn. */
    public void a() {
    }

    /** A layout option whose constant argument the app's build folded away; nothing is drawn. */
    public void b() {
    }

    /** setEnabled(false). */
    public void o() {
        enabled = false;
    }

    /** A legend option call of the attendance pie whose constant was folded; nothing is drawn. */
    public void j() {
    }
}
