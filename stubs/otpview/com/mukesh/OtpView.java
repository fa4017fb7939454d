// Stand-in for the OtpView library (not served from a registry): a plain one-line numeric text
// field of six digits; the code only listens to its text with addTextChangedListener.
package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpView extends EditText {

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Fixed at six digits; the library's view takes its digit count from its layout
        // attributes.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
    }
}
