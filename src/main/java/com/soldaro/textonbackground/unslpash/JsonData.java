/*
 * Plain get/set beans for the parser to fill: Search holds the totals and one page of Photos, each
 * Photos nests Urls and a User, and each User nests Links. Field names follow the JSON keys, which
 * is why one is total_pages. A field the parser never sets keeps its Java default, 0 for the ints
 * and null for the rest; UnsplashService.PhotoLink, for one, checks Links and its html for null
 * before use.
 */
package com.soldaro.textonbackground.unslpash;

import java.util.List;

/**
 * Beans of the Unsplash API replies, parsed by fastjson: a photo list (Photos) or a search
 * result (Search).
 */
public class JsonData {

    /**
     * One photo: its size, its image addresses and its author.
     */
    public static class Photos {
        private int width;
        private int height;
        private Urls urls;
        private User user;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public Urls getUrls() {
            return urls;
        }

        public void setUrls(Urls urls) {
            this.urls = urls;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }

    /** Image addresses of one photo in several sizes. */
    public static class Urls {
        private String regular;
        private String small;
        private String thumb;

        public String getRegular() {
            return regular;
        }

        public void setRegular(String regular) {
            this.regular = regular;
        }

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /** The photographer. */
    public static class User {
        private String name;
        private String username;
        /**
         * UnsplashService.PhotoLink opens links.html and builds an address from username instead
         * when links or html is null.
         */
        private Links links;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public Links getLinks() {
            return links;
        }

        public void setLinks(Links links) {
            this.links = links;
        }
    }

    public static class Links {
        private String html;

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }
    }

    public static class Search {
        /**
         * Count of all matches; results holds only one page of them, and total_pages tells how
         * many pages exist.
         */
        private int total;
        /**
         * The snake-case name matches the JSON key, and the getter and setter keep it, as in
         * getTotal_pages.
         */
        private int total_pages;
        private List<Photos> results;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public List<Photos> getResults() {
            return results;
        }

        public void setResults(List<Photos> results) {
            this.results = results;
        }
    }
}
