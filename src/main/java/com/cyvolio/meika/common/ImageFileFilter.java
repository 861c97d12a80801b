/*
 * Picks image files by extension while listing a sticker folder, logging each name it examines.
 */
package com.cyvolio.meika.common;

import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.io.FilenameFilter;

class ImageFileFilter implements FilenameFilter {
    ImageFileFilter() {
    }

    @Override
    public boolean accept(File dir, String filename) {
        Logger.info(MaterialFileUtil.TAG, filename);
        // The match is case-insensitive and must cover the whole name, with at least one character
        // before the extension. "Photo.JPG" passes, while ".png" and "a.png.bak" do not.
        return filename.toLowerCase().matches(".+?(\\.png|\\.jpg|\\.jpeg|\\.gif)");
    }
}
