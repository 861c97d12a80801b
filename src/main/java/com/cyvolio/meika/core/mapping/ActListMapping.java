package com.cyvolio.meika.core.mapping;

import java.util.List;

public class ActListMapping extends BaseMapping {
    /**
     * datas stays null unless set; no default list is created here.
     */
    public List<ActListMapping$BannerItem> datas;
}
