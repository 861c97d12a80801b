/*
 * Holds a request url together with its post body and a count.
 */
package com.cyvolio.meika.core.bean;

public class StateCache {
    // 链接
    public String url;
    // 数据
    public String postData;
    public int count;
    
    /**
     * Leaves url and postData null and count at 0; the two-argument constructor sets only url and
     * postData.
     */
    public StateCache() {
        
    }
    public StateCache(String url, String postData) {
        super();
        this.url = url;
        this.postData = postData;
    }
    
}
