/*
 * Serializable request parameters for os, ver and peer, filled in by MappingHelp.parseStateParam.
 */
package com.cyvolio.meika.core.mapping;

import java.io.Serializable;

public class StateBaseParam implements Serializable {

    private static final long serialVersionUID = 1L;

    public String os;

    public String ver; /// 客户端版本号
    
    public String peer;
}
