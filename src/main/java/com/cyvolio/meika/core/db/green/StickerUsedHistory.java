/*
 * greenDAO entity recording one use of a sticker: its network url, its sticker id, a local cached
 * image path, a type code and the creation time.
 */
package com.cyvolio.meika.core.db.green;

public class StickerUsedHistory {

    /**
     * Boxed Long, so an entity can exist without an id until one is assigned.
     */
    private Long id;
    
    /** 网络地址  */
    private String url;
    
    /** 贴纸 ID */
    private Integer sticker_id;
    
    /** 本地缓存图地址  */
    private String path;
    
    /** 贴纸类型 */
    private Integer type;
    
    /** 创建时间 */
    private java.util.Date create_time;

    public StickerUsedHistory() {
    }

    /**
     * Sets only the id and leaves every other column null.
     */
    public StickerUsedHistory(Long id) {
        this.id = id;
    }

    /**
     * Takes the columns in the order id, url, sticker_id, path, type, create_time; any argument
     * may be null.
     */
    public StickerUsedHistory(Long id, String url, Integer sticker_id, String path, Integer type, java.util.Date create_time) {
        this.id = id;
        this.url = url;
        this.sticker_id = sticker_id;
        this.path = path;
        this.type = type;
        this.create_time = create_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
    /** 网络地址  */
    public String getUrl() {
        return url;
    }

    /** 网络地址  */
    public void setUrl(String url) {
        this.url = url;
    }
    
    /** 贴纸 ID */
    public Integer getSticker_id() {
        return sticker_id;
    }

    /** 贴纸 ID */
    public void setSticker_id(Integer sticker_id) {
        this.sticker_id = sticker_id;
    }
    
    /** 本地缓存图地址  */
    public String getPath() {
        return path;
    }

    /** 本地缓存图地址  */
    public void setPath(String path) {
        this.path = path;
    }
    
    /** 贴纸类型 */
    public Integer getType() {
        return type;
    }

    /** 贴纸类型 */
    public void setType(Integer type) {
        this.type = type;
    }
    
    /** 创建时间 */
    public java.util.Date getCreate_time() {
        return create_time;
    }

    /** 创建时间 */
    public void setCreate_time(java.util.Date create_time) {
        this.create_time = create_time;
    }

}
