/*
 * Serializable base that holds a status code and a message, and is inherited by ActListMapping.
 */
package com.cyvolio.meika.core.mapping;

import java.io.Serializable;

public class BaseMapping implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public int status;
    public String msg;
    
}
