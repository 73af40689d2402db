// Stand-in for the dialog library's sheet item (com.dou361.dialogui): one line of a bottom sheet.
package com.dou361.dialogui.bean;

public class TieBean {

    private final String title;

    public TieBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
