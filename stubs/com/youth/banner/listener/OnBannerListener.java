// Stand-in for the banner library's click listener (com.youth.banner): gets the tapped slide's index.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
