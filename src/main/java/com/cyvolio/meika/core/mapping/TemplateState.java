/*
 * Adds a list of template items to the base request parameters. Each item carries an id that
 * defaults to 1, a string val and a long t.
 */
package com.cyvolio.meika.core.mapping;

import java.util.List;

public class TemplateState extends StateBaseParam {

    private static final long serialVersionUID = 1L;

    public List<TemplateItem> datas;

    public static class TemplateItem {

        public int id = 1;
        
        public String val;
        
        public long t;

    }
}
