/*
 * Orders File objects by last-modified time, oldest first. It returns the sign of the long
 * difference, because casting that difference to int could truncate it and flip the sign.
 */
package com.cyvolio.meika.common;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        long diff = ((File) object1).lastModified() - ((File) object2).lastModified();
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }
}
