// Stand-in for AChartEngine (not served from a registry): the category series (a title and its
// labelled values) under the short name the app calls it by.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final String title;
    public final List<String> categories = new ArrayList<>();
    public final List<Double> values = new ArrayList<>();

    public a_2(String title) {
        this.title = title;
    }

    /** Adds a category and its value. */
    public void a(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    /** The number of categories. */
    public int a() {
        return categories.size();
    }
}
