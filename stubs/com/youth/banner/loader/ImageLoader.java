// Stand-in for the banner library's image loader base (com.youth.banner): the app's loader puts one
// slide's image (a URL or a drawable id) into the ImageView that the banner made for it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
