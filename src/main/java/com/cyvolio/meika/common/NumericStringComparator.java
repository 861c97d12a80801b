/*
 * Orders strings holding decimal integers by value. Any other string makes parseInt throw
 * NumberFormatException.
 */
package com.cyvolio.meika.common;

import java.util.Comparator;

public class NumericStringComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        return Integer.parseInt((String) object1) - Integer.parseInt((String) object2);
    }
}
