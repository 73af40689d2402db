// Stand-in for the app framework's password field (com.zcx.helper): an EditText that gives its text.
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppPassword extends EditText {

    public AppPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The typed password; the app passes null, and the argument is not used here. */
    public String getTextString(String unused) {
        return getText().toString();
    }
}
