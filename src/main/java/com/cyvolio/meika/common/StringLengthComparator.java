/*
 * Orders shorter strings first and breaks ties by text. Numbered names that are not zero-padded
 * therefore sort by number, e.g. "9.png" before "10.png".
 */
package com.cyvolio.meika.common;

import java.util.Comparator;

class StringLengthComparator implements Comparator {
    StringLengthComparator() {
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByLength((String) object1, (String) object2);
    }

    public int compareByLength(String o1, String o2) {
        if (o1.length() > o2.length()) {
            return 1;
        }
        if (o1.length() < o2.length()) {
            return -1;
        }
        return o1.compareTo(o2);
    }
}
