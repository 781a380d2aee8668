/*
 * One row of the FileTarget table: a file path linked to a JobRecord by recordId. Equality
 * compares only id.
 */
package com.ixvoro.android.bithive.db;

public class FileTarget {
    public long id;

    public String path;
    public long recordId;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FileTarget) {
            return id == ((FileTarget) obj).id;
        }
        return false;
    }
}
