// Stand-in for Firebase Database's DatabaseReference: a path in the tree held in the local JSON file
// named by the system property "textonbackground.firebase.database" (missing file or property: empty tree).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(path.isEmpty() ? childPath : path + "/" + childPath);
    }

    /** Reads the file now and tells the listener later on the main thread, as the real one answers asynchronously. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Object value;
        try {
            String file = System.getProperty("textonbackground.firebase.database");
            value = file != null && new File(file).isFile()
                    ? new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8))
                    : null;
            for (String seg : path.split("/")) {
                if (!seg.isEmpty())
                    value = value instanceof JSONObject ? ((JSONObject) value).opt(seg) : null;
            }
        } catch (Exception e) {
            main.post(() -> listener.onCancelled(new DatabaseError(e.toString())));
            return;
        }
        String key = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
        DataSnapshot snapshot = new DataSnapshot(key, value);
        main.post(() -> listener.onDataChange(snapshot));
    }
}
