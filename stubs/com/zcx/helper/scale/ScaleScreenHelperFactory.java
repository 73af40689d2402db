// Stand-in for the app framework's screen-scaling helper (com.zcx.helper). The framework rescales an
// inflated view tree to its design size, which the app does not give; here the layouts keep their
// own dp sizes and loadViewGroup leaves the tree as it is.
package com.zcx.helper.scale;

import android.view.ViewGroup;

public class ScaleScreenHelperFactory {

    private static final ScaleScreenHelperFactory INSTANCE = new ScaleScreenHelperFactory();

    public static ScaleScreenHelperFactory getInstance() {
        return INSTANCE;
    }

    public ViewGroup loadViewGroup(ViewGroup viewGroup) {
        return viewGroup;
    }
}
