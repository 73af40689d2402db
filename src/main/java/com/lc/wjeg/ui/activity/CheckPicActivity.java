/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the "pics" extra, with a
 * "current/total" counter. One ImageView per URL is created up front and loaded with Glide,
 * stretched to fill. The pager adapter hands these same views out by position. Tapping any picture
 * closes the screen. The loop requires the extra to be present; a null list throws before the
 * pager is set up.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.wjeg.R;

import java.util.ArrayList;
import java.util.List;

public class CheckPicActivity extends BaseActivity {

    private TextView mTv;

    private ArrayList<String> mPics;

    private boolean istrue = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_picture);

        mPics = getIntent().getStringArrayListExtra("pics");


        // Built once and captured by the adapter, so paging reuses the same views instead of
        // creating new ones.
        final List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < mPics.size(); i++) {
            ImageView imageView = new ImageView(this);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            imageView.setLayoutParams(params);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            Glide.with(this)
                    .load(mPics.get(i))
                    .into(imageView);

            imageViews.add(imageView);
        }


        ViewPager vp = (ViewPager) findViewById(R.id.vp);

        mTv = (TextView) findViewById(R.id.tv_text);

        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPics == null ? 0 : mPics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public View instantiateItem(ViewGroup container, int position) {
                View ret = null;
                // Empty lists yield no page. Indices are taken modulo the view count; with 3
                // pictures, position 2 maps to view 2.
                if (imageViews.size() != 0 && imageViews.size() >= position) {
                    final ImageView imageView = imageViews.get(position % imageViews.size());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    ret = imageView;
                    // The view itself is the page key, which is why isViewFromObject compares by
                    // identity.
                    container.addView(ret);
                }

                return ret;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view from the container keeps it in `imageViews`, so it can be
                // added again when its page returns.
                if (object instanceof View) {
                    View view = (View) object;
                    container.removeView(view);
                }
            }
        });
        // The counter shows the picture on screen: the first, then each page selected.
        ViewPager.OnPageChangeListener counter = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTv.setText((position + 1) + "/" + imageViews.size());
            }
        };
        vp.addOnPageChangeListener(counter);
        // Called by hand for the first page; with 3 pictures the text starts at "1/3". An empty
        // gallery leaves the text unset rather than showing "1/0".
        if (imageViews.size() != 0) counter.onPageSelected(0);


    }
}
