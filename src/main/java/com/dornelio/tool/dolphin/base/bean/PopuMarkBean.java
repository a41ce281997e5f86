/*
 * Pairs a list title with a marked flag. Both are set by the only constructor and can be changed
 * later through the setters.
 */
package com.dornelio.tool.dolphin.base.bean;

public class PopuMarkBean {
    private String title;//列表标题
    private boolean isMark;//是否选中列表
    public PopuMarkBean(String title,boolean isMark){
        this.title = title;
        this.isMark = isMark;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean mark) {
        isMark = mark;
    }
}
