// Stand-in for the app framework's "get code" button (com.zcx.helper): a plain Button; the app
// handles its clicks itself.
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppGetVerification extends Button {

    public AppGetVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
