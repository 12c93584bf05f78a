package com.soldaro.textonbackground.ui.edit;

/**
 * One share target: the label shown in the menu and the package the image is sent to.
 */
public class ItemShare {
    private final String mLabel;
    private final String mPackageName;

    public ItemShare(String label, String packageName) {
        mLabel = label;
        mPackageName = packageName;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
