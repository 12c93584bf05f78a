// Stand-in for Firebase Storage: the bucket is the local folder named by the system property
// "textonbackground.firebase.storage" (see FileDownloadTask).
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** Any gs:// URL gives the root of the one local bucket. */
    public StorageReference getReferenceFromUrl(String url) {
        return new StorageReference("");
    }
}
