// Stand-in for the dialog library's sheet listener (com.dou361.dialogui): a picked line with its
// position, or the bottom button.
package com.dou361.dialogui.listener;

public interface DialogUIItemListener {
    void onItemClick(CharSequence text, int position);

    void onBottomBtnClick();
}
