package com.soldaro.textonbackground.data;

/**
 * The signature line: a text block with a shown flag, saved to sign.json.
 */
public class SignData extends TextData {
    private int visible = 0;//(boolean)

    public SignData() {
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }
}
