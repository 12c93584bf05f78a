package com.soldaro.textonbackground.data;

import java.util.List;

/**
 * One saved work: the key, the background source and output image paths, and every editor state
 * object. Written by fastjson and read back by Gson, so field names equal the property names.
 */
public class ProjectData {
    private String key;
    private String srcpath;
    private String destpath;
    private DateData date;
    private TextData text;
    private SignData sign;
    private StyleData style;
    private List<StickerData> stickers;

    public ProjectData() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSrcpath() {
        return srcpath;
    }

    public void setSrcpath(String srcpath) {
        this.srcpath = srcpath;
    }

    public String getDestpath() {
        return destpath;
    }

    public void setDestpath(String destpath) {
        this.destpath = destpath;
    }

    public DateData getDate() {
        return date;
    }

    public void setDate(DateData date) {
        this.date = date;
    }

    public TextData getText() {
        return text;
    }

    public void setText(TextData text) {
        this.text = text;
    }

    public SignData getSign() {
        return sign;
    }

    public void setSign(SignData sign) {
        this.sign = sign;
    }

    public StyleData getStyle() {
        return style;
    }

    public void setStyle(StyleData style) {
        this.style = style;
    }

    public List<StickerData> getStickers() {
        return stickers;
    }

    public void setStickers(List<StickerData> stickers) {
        this.stickers = stickers;
    }
}
