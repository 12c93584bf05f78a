// Stand-in for Firebase's FirebaseApp: there is no Firebase project to connect to, so initialising does nothing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
