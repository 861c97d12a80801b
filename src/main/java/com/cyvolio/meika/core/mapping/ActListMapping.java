/*
 * Response mapping that adds a list of banner items to the inherited status and message. Each item
 * carries start and end longs, a launch duration and a list of image strings.
 */
package com.cyvolio.meika.core.mapping;

import java.io.Serializable;
import java.util.List;

public class ActListMapping extends BaseMapping {
    public List<BannerItem> datas;

    public static class BannerItem implements Serializable{
        public long start;
        public long end;
        public int launch_duration;
        
        public List<String> imgs;
    }
}
