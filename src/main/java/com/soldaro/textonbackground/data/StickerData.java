package com.soldaro.textonbackground.data;

/**
 * One sticker text, saved in the stickers.json list. Keeps identity equals, because callers find
 * and remove stickers by indexOf/remove on the list.
 */
public class StickerData extends TextData {
    private int visible = 1;//(boolean)

    public StickerData() {
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }
}
