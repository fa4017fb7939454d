// Stand-in for the data-binding runtime (not served from a registry): the text setter that the
// generated bindings call.
package android.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        // A null text compares here as the text "null", unlike the library, which treats null as
        // matching empty text.
        if (!String.valueOf(text).equals(String.valueOf(view.getText()))) {
            view.setText(text);
        }
    }
}
