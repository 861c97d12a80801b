/*
 * Plain data record for one template entry, filled by MaterialFileUtil. TYPE_NORMAL marks
 * asset-backed templates and TYPE_LOCAL marks templates on external storage.
 */
package com.cyvolio.meika.common;

public class MaterialItem {
    public static int TYPE_DIY;
    public static int TYPE_LOCAL;
    public static int TYPE_NORMAL;
    public String author;
    public String configPath;
    public int group;
    public int index;
    public boolean locked;
    public int sequence;
    public String thumbnailPath;
    public String title;
    public int type;

    static {
        TYPE_NORMAL = 0;
        TYPE_LOCAL = 1;
        TYPE_DIY = 2;
    }

    /**
     * Title and author start as "" and locked as false; sequence keeps its default 0.
     */
    public MaterialItem(int type, int group, int index, String configPath, String thumbnailPath) {
        this.type = type;
        this.group = group;
        this.index = index;
        this.thumbnailPath = thumbnailPath;
        this.configPath = configPath;
        this.title = "";
        this.locked = false;
        this.author = "";
    }
}
