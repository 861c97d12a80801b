package com.cyvolio.meika.core.mapping;

public class TemplateState$TemplateItem {

    /**
     * A new item starts with id 1, not 0.
     */
    public int id = 1;
    
    public String val;
    
    public long t;

}
