/*
 * greenDAO entity for one cached HTTP request: the request url, its response text, an expiry
 * value, the creation time and a refresh-type string.
 */
package com.cyvolio.meika.core.db.green;

public class HttpCache {

    /**
     * Boxed Long, so an entity can exist without an id until one is assigned.
     */
    private Long id;
    
    /** 请求的链接 */
    private String url;
    
    /** 请求的响应 */
    private String response;
    
    /** 超时时间  */
    private Integer expires;
    
    /** 创建时间  */
    private java.util.Date create_time;
    
    /** 数据刷新类型  */
    private String type;

    public HttpCache() {
    }

    /**
     * Sets only the id and leaves every other column null.
     */
    public HttpCache(Long id) {
        this.id = id;
    }

    /**
     * Sets every column in the order id, url, response, expires, create_time, type; every argument
     * may be null, since all fields are boxed or reference types.
     */
    public HttpCache(Long id, String url, String response, Integer expires, java.util.Date create_time, String type) {
        this.id = id;
        this.url = url;
        this.response = response;
        this.expires = expires;
        this.create_time = create_time;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
    /** 请求的链接 */
    public String getUrl() {
        return url;
    }

    /** 请求的链接 */
    public void setUrl(String url) {
        this.url = url;
    }
    
    /** 请求的响应 */
    public String getResponse() {
        return response;
    }

    /** 请求的响应 */
    public void setResponse(String response) {
        this.response = response;
    }
    
    /** 超时时间  */
    public Integer getExpires() {
        return expires;
    }

    /** 超时时间  */
    public void setExpires(Integer expires) {
        this.expires = expires;
    }
    
    /** 创建时间  */
    public java.util.Date getCreate_time() {
        return create_time;
    }

    /** 创建时间  */
    public void setCreate_time(java.util.Date create_time) {
        this.create_time = create_time;
    }
    
    /** 数据刷新类型  */
    public String getType() {
        return type;
    }

    /** 数据刷新类型  */
    public void setType(String type) {
        this.type = type;
    }

}
