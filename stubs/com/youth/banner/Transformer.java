// Stand-in for the banner library's page animations (com.youth.banner): only the plain slide is used.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    /** The pager's own slide: pages keep the offsets the pager gives them. */
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
