package com.lc.wjeg.ui.activity;

import com.lc.wjeg.R;
import com.lc.wjeg.widget.ViewTitle;
import com.zcx.helper.activity.AppActivity;

/**
 * Base for the app's screens. initContenViewAndBack sets a layout holding a ViewTitle with id
 * titlebar, and gives it the title; its back arrow finishes the screen.
 */
public class BaseActivity extends AppActivity {

    protected String TAG = getClass().getSimpleName();

    protected ViewTitle viewTitle;

    protected void initContenViewAndBack(int layoutResID, int titleResID) {
        setContentView(layoutResID);
        viewTitle = (ViewTitle) findViewById(R.id.titlebar);
        viewTitle.setTitleName(titleResID);
    }
}
