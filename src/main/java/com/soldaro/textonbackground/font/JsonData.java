package com.soldaro.textonbackground.font;

import java.util.List;

/**
 * Beans of the font assets, parsed by fastjson: font/list.json (Font, whose Data entries are keyed
 * by file name) and font/license.json (a list of FontLicense).
 */
public class JsonData {

    /** The font list: Korean fonts (shown only for "ko") and English fonts. */
    public static class Font {
        private List<Data> kr;
        private List<Data> en;

        public List<Data> getKr() {
            return kr;
        }

        public void setKr(List<Data> kr) {
            this.kr = kr;
        }

        public List<Data> getEn() {
            return en;
        }

        public void setEn(List<Data> en) {
            this.en = en;
        }
    }

    /** One font. repo: 0 = system font, 1 = bundled asset, 2 = downloaded file; style: a Typeface style. */
    public static class Data {
        private String file;
        private int style;
        private int repo;
        private String alias;
        private String thumnail;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getRepo() {
            return repo;
        }

        public void setRepo(int repo) {
            this.repo = repo;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getThumnail() {
            return thumnail;
        }

        public void setThumnail(String thumnail) {
            this.thumnail = thumnail;
        }
    }

    /** Licence text and links of one font, shown in the settings. banner is a drawable name. */
    public static class FontLicense {
        private String name;
        private String license;
        private String license2;
        private String downlink;
        private String banner;
        private String fontname;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getLicense2() {
            return license2;
        }

        public void setLicense2(String license2) {
            this.license2 = license2;
        }

        public String getDownlink() {
            return downlink;
        }

        public void setDownlink(String downlink) {
            this.downlink = downlink;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getFontname() {
            return fontname;
        }

        public void setFontname(String fontname) {
            this.fontname = fontname;
        }
    }
}
