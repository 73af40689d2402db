// Stand-in for the flow layout library's tag adapter (com.zhy.view.flowlayout): the app makes one view
// per item of the list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    final List<T> tags;

    public TagAdapter(List<T> tags) {
        this.tags = tags;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
