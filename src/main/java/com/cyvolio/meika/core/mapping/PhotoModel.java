/*
 * Plain holder for one photo's file path, display name and int id.
 */
package com.cyvolio.meika.core.mapping;

public class PhotoModel {

    public String path;
    public String displayName;
    public int id;
}
