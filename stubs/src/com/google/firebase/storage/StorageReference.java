// Stand-in for Firebase Storage's StorageReference: an object path under the local bucket folder.
package com.google.firebase.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageReference {
    /** Running downloads by object path; only touched on the main thread. */
    static final Map<String, List<FileDownloadTask>> ACTIVE = new HashMap<>();

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public List<FileDownloadTask> getActiveDownloadTasks() {
        List<FileDownloadTask> tasks = ACTIVE.get(path);
        return tasks == null ? new ArrayList<>() : new ArrayList<>(tasks);
    }

    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask(path, destinationFile);
        List<FileDownloadTask> tasks = ACTIVE.get(path);
        if (tasks == null)
            ACTIVE.put(path, tasks = new ArrayList<>());
        tasks.add(task);
        task.start();
        return task;
    }
}
