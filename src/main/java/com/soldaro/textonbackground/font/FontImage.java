package com.soldaro.textonbackground.font;

/**
 * A font preview image entry: type, name and drawable resource id.
 */
public class FontImage {
    public int type;
    public String name;
    public int resId;

    public FontImage(int type, String name, int resId) {
        this.type = type;
        this.name = name;
        this.resId = resId;
    }
}
