// Stand-in for Firebase Storage's OnProgressListener: told of a running task's progress.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT state);
}
