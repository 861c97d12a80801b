/*
 * Accepts a name only when it denotes a directory inside the listed folder, so File.list() returns
 * subfolder names only.
 */
package com.cyvolio.meika.common;

import java.io.File;
import java.io.FilenameFilter;

class FolderFilter implements FilenameFilter {
    FolderFilter() {
    }

    @Override
    public boolean accept(File dir, String filename) {
        return new File(dir.getAbsoluteFile() + File.separator + filename).isDirectory();
    }
}
