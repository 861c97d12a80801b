package com.cyvolio.meika.core.mapping;

import java.util.List;

public class TemplateState extends StateBaseParam {

    /**
     * This subclass has its own fixed ID for its serialized form.
     */
    private static final long serialVersionUID = 1L;

    public List<TemplateState$TemplateItem> datas;

}
