// Stand-in for Firebase Database's DatabaseException: thrown for failed reads and mappings.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
