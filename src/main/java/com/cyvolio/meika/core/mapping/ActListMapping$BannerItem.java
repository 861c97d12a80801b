package com.cyvolio.meika.core.mapping;

import java.io.Serializable;
import java.util.List;

/**
 * No unit or order between start and end is enforced here.
 */
public class ActListMapping$BannerItem implements Serializable{
    public long start;
    public long end;
    public int launch_duration;
    
    public List<String> imgs;
}
