// Stand-in for Firebase Storage's FileDownloadTask: copies the object from the local bucket folder
// (system property "textonbackground.firebase.storage") to a file on a background thread, telling
// its listeners on the main thread. A missing object or property fails with FileNotFoundException.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileDownloadTask {
    public static class TaskSnapshot {
        private final long transferred, total;

        TaskSnapshot(long transferred, long total) {
            this.transferred = transferred;
            this.total = total;
        }

        public long getBytesTransferred() {
            return transferred;
        }

        public long getTotalByteCount() {
            return total;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String path;
    private final File dest;
    private final List<OnSuccessListener<TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnProgressListener<TaskSnapshot>> progressListeners = new ArrayList<>();
    // Set on the main thread when the task ends: one of the two.
    private TaskSnapshot result;
    private Exception error;

    FileDownloadTask(String path, File dest) {
        this.path = path;
        this.dest = dest;
    }

    void start() {
        new Thread(() -> {
            try {
                String bucket = System.getProperty("textonbackground.firebase.storage");
                File src = new File(bucket == null ? "" : bucket, path);
                // The real task fails with a StorageException carrying the object-not-found error
                // code, while this stub fails with a plain FileNotFoundException, so code that
                // checks for StorageException will not see this failure as one.
                if (bucket == null || !src.isFile())
                    throw new FileNotFoundException("Object does not exist at location: " + path);
                long total = src.length(), done = 0;
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        TaskSnapshot s = new TaskSnapshot(done += n, total);
                        main.post(() -> {
                            for (OnProgressListener<TaskSnapshot> l : new ArrayList<>(progressListeners))
                                l.onProgress(s);
                        });
                    }
                }
                TaskSnapshot s = new TaskSnapshot(total, total);
                main.post(() -> finish(s, null));
            } catch (Exception e) {
                main.post(() -> finish(null, e));
            }
        }).start();
    }

    private void finish(TaskSnapshot s, Exception e) {
        result = s;
        error = e;
        List<FileDownloadTask> tasks = StorageReference.ACTIVE.get(path);
        tasks.remove(this);
        if (tasks.isEmpty())
            StorageReference.ACTIVE.remove(path);
        if (s != null) {
            for (OnSuccessListener<TaskSnapshot> l : new ArrayList<>(successListeners))
                l.onSuccess(s);
        } else {
            for (OnFailureListener l : new ArrayList<>(failureListeners))
                l.onFailure(e);
        }
    }

    /** As with the real task, a listener added after the end is still told (later, on the main thread). */
    public FileDownloadTask addOnSuccessListener(OnSuccessListener<TaskSnapshot> listener) {
        successListeners.add(listener);
        if (result != null)
            main.post(() -> {
                if (successListeners.contains(listener))
                    listener.onSuccess(result);
            });
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (error != null)
            main.post(() -> {
                if (failureListeners.contains(listener))
                    listener.onFailure(error);
            });
        return this;
    }

    public FileDownloadTask addOnProgressListener(OnProgressListener<TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    public FileDownloadTask removeOnSuccessListener(OnSuccessListener<TaskSnapshot> listener) {
        successListeners.remove(listener);
        return this;
    }

    public FileDownloadTask removeOnFailureListener(OnFailureListener listener) {
        failureListeners.remove(listener);
        return this;
    }

    public FileDownloadTask removeOnProgressListener(OnProgressListener<TaskSnapshot> listener) {
        progressListeners.remove(listener);
        return this;
    }
}
