/*
 * Plain record of one post in the Firebase Realtime Database: a date string and four URL strings.
 * The empty constructor and the getters and setters let the database mapper build and read
 * instances. toMap builds a map of the same five fields by hand.
 */
package com.soldaro.textonbackground.data;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys in a stored record that have no matching property are skipped silently when the record is
 * mapped to this class.
 */
@IgnoreExtraProperties
public class Post {
    private String postdate;
    private String full_url;
    private String large_url;
    private String thumb_url;
    private String user_url;

    /** Needed by the Firebase Realtime Database mapper. */
    public Post() {
    }

    public Post(String postdate, String full_url, String large_url, String thumb_url, String user_url) {
        this.postdate = postdate;
        this.full_url = full_url;
        this.large_url = large_url;
        this.thumb_url = thumb_url;
        this.user_url = user_url;
    }

    public String getPostdate() {
        return postdate;
    }

    public void setPostdate(String postdate) {
        this.postdate = postdate;
    }

    public String getFull_url() {
        return full_url;
    }

    public void setFull_url(String full_url) {
        this.full_url = full_url;
    }

    public String getLarge_url() {
        return large_url;
    }

    public void setLarge_url(String large_url) {
        this.large_url = large_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getUser_url() {
        return user_url;
    }

    public void setUser_url(String user_url) {
        this.user_url = user_url;
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("postdate", postdate);
        result.put("full_url", full_url);
        result.put("large_url", large_url);
        result.put("thumb_url", thumb_url);
        result.put("user_url", user_url);

        return result;
    }
}
