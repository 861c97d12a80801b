/*
 * Orders names by the part before the first "-". Numeric prefixes sort by value and come before
 * non-numeric ones, which are compared as text.
 */
package com.cyvolio.meika.common;

import java.math.BigInteger;
import java.util.Comparator;

class NumericPrefixComparator implements Comparator {
    NumericPrefixComparator() {
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareNumericPrefix((String) object1, (String) object2);
    }

    public int compareNumericPrefix(String o1, String o2) {
        // For example, "10-dogs" gives "10". A name without "-" is used whole, and "-x" gives "",
        // which counts as non-numeric.
        String[] parts1 = o1.split("-");
        String[] parts2 = o2.split("-");
        boolean is1Numeric = parts1[0].matches("\\d+");
        boolean is2Numeric = parts2[0].matches("\\d+");
        if (is1Numeric && is2Numeric) {
            // Prefixes may be too long for an int or a long, so they are compared as
            // arbitrary-precision values.
            return new BigInteger(parts1[0]).compareTo(new BigInteger(parts2[0]));
        } else if (is1Numeric && !is2Numeric) {
            return -1;
        } else {
            if (!is1Numeric && is2Numeric) {
                return 1;
            }
            // Only the prefixes are compared, so "3-a" and "3-b" compare as equal.
            return parts1[0].compareTo(parts2[0]);
        }
    }
}
