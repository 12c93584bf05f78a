package com.soldaro.textonbackground.utils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Realtime Database locations used by the app.
 */
public class FirebaseUtil {

    /** Node of the daily photo posts; InboxActivity reads one child of it. */
    public static DatabaseReference getTodaysRef() {
        return FirebaseDatabase.getInstance().getReference("today");
    }
}
