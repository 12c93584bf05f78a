// Stand-in for Firebase Database's ValueEventListener: told of the data at a reference, or of a failed read.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
