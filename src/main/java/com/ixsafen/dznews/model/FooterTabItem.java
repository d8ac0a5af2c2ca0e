/*
 * Holds a bottom tab's resource ids: its page layout, default label text, selected and focused
 * icons, and normal and focused label colours, plus a title string that can be set later.
 */
package com.ixsafen.dznews.model;

/**
 * A bottom tab's resources: its page layout, default label, icons and label colours.
 */
public class FooterTabItem {

    public int layoutResId;
    public int defaultTextResId;
    public int selectedDrawableId;
    public int focusDrawableIconId;
    public int normalTextColorId;
    public int focusTextColorId;

    private String mTitleText;

    /**
     * Arguments are ids, in the order of the fields above; the title is not among them.
     */
    public FooterTabItem(int layoutResId, int defaultTextResId, int selectedDrawableId, int focusDrawableIconId,
                         int normalTextColorId, int focusTextColorId) {
        this.layoutResId = layoutResId;
        this.defaultTextResId = defaultTextResId;
        this.selectedDrawableId = selectedDrawableId;
        this.focusDrawableIconId = focusDrawableIconId;
        this.normalTextColorId = normalTextColorId;
        this.focusTextColorId = focusTextColorId;
    }

    public void setTitleText(String titleText) {
        mTitleText = titleText;
    }
}
