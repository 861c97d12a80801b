/*
 * Finds material folders under the app's external "material" directory and builds lists from them.
 * Sticker image paths are listed per subfolder, and subfolders are ordered by numeric prefix.
 * Templates are loaded either from folders on external storage (loadLocalTemplates) or from
 * bundled assets (loadMaterialItems), each as MaterialItem entries. The path helpers signal that
 * external storage is unavailable by returning "", and the listing methods check for it.
 */
package com.cyvolio.meika.common;

import android.content.Context;

import com.cyvolio.meika.app.PathConfig;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MaterialFileUtil {
    public static String TAG;

    static {
        TAG = "MaterialUtility";
    }

    /**
     * Creates the sticker folder if it is missing and returns its absolute path. It returns ""
     * when getExternalFilesDir gives null.
     */
    public static String getStickerDirectory(Context context) {
        File path = context.getExternalFilesDir("material");
        if (path != null) {
            String base = path.getAbsolutePath();
            String STICKER_PATH = "sticker";
            base = String.valueOf(base) + "/" + STICKER_PATH;
            File f = new File(base);
            if (!f.exists()) {
                f.mkdirs();
            }
            return base;
        }
        return "";
    }

    /**
     * Maps type 0–3 to a subfolder and appends the group. For example, type 3, group 5 gives
     * <material>/DiyTmp/VerticalTmp/5. Any other type returns the material root itself, and "" is
     * returned when external storage is unavailable.
     */
    public static String getTemplateDirectory(Context context, int type, int group) {
        File path = context.getExternalFilesDir("material");
        String STICKER_PATH = "";
        if (path != null) {
            STICKER_PATH = path.toString();
            switch (type) {
                case 0:
                    STICKER_PATH = String.valueOf(STICKER_PATH) + "/HorizontalTmp/" + group;
                    break;
                case 1:
                    STICKER_PATH = String.valueOf(STICKER_PATH) + "/VerticalTmp/" + group;
                    break;
                case 2:
                    STICKER_PATH = String.valueOf(STICKER_PATH) + "/DiyTmp/HorizontalTmp/" + group;
                    break;
                case 3:
                    STICKER_PATH = String.valueOf(STICKER_PATH) + "/DiyTmp/VerticalTmp/" + group;
                    break;
                default:
                    break;
            }
        }
        return STICKER_PATH;
    }

    /**
     * Returns null, not an empty list, when the sticker directory is unavailable. Paths are
     * ordered by StringLengthComparator, so ".../9.png" comes before ".../10.png".
     */
    public static ArrayList<String> listImagePaths(Context context, String subfolder) {
        ArrayList<String> arrayList = null;
        String stickerDir = getStickerDirectory(context);
        if (!stickerDir.equals("")) {
            String path = String.valueOf(stickerDir) + File.separator + subfolder;
            // list() returns null if the subfolder does not exist, in which case the list stays
            // empty.
            String[] files = new File(path).list(new ImageFileFilter());
            ArrayList<String> result = new ArrayList();
            for (int i = 0; files != null && i < files.length; i++) {
                Logger.info(TAG, String.valueOf(path) + File.separator + files[i]);
                result.add(String.valueOf(path) + File.separator + files[i]);
            }
            Collections.sort(result, new StringLengthComparator());
            arrayList = result;
        }
        return arrayList;
    }

    /**
     * Returns null when the sticker directory is unavailable. Folder names are ordered by
     * NumericPrefixComparator, so "2-cats" comes before "10-dogs", which comes before "misc".
     */
    public static ArrayList<String> listSubdirectoryNames(Context context) {
        ArrayList<String> arrayList = null;
        String stickerDir = getStickerDirectory(context);
        if (!stickerDir.equals("")) {
            String[] files = new File(stickerDir).list(new FolderFilter());
            ArrayList<String> result = new ArrayList();
            for (String add : files) {
                result.add(add);
            }
            Collections.sort(result, new NumericPrefixComparator());
            arrayList = result;
        }
        return arrayList;
    }

    /**
     * Always returns a list, which is empty when the directory is missing or unreadable. Each
     * qualifying subfolder becomes a TYPE_LOCAL item whose group field holds the template type.
     * Its title comes from CommonUtility.getFileName on the folder path.
     */
    public static ArrayList<MaterialItem> loadLocalTemplates(Context context, int type, int group) {
        ArrayList<MaterialItem> items = new ArrayList();
        String path = getTemplateDirectory(context, type, group);
        Logger.info(TAG, "SD\u5361\u4e0a\u6a21\u7248\u6587\u4ef6\u6240\u5728\u8def\u5f84\uff1a" + path);
        if (!path.isEmpty()) {
            String CONFIG_FILENAME = "config.xml";
            String THUMBNAIL_FILENAME = "thumbnail.png";
            File file = new File(path);
            if (file != null) {
                File[] dirs = file.listFiles();
                if (dirs != null) {
                    ArrayList<File> array = new ArrayList();
                    for (File add : dirs) {
                        array.add(add);
                    }
                    // Oldest folders come first, so newly added templates appear at the end.
                    Collections.sort(array, new FileModifiedComparator());
                    for (int i = 0; i < array.size(); i++) {
                        File dir = (File) array.get(i);
                        Logger.info("meika", dir.toString());
                        if (dir.isDirectory()) {
                            // A folder is used only if it contains both config.xml and
                            // thumbnail.png; anything else, including plain files, is skipped.
                            if (!CommonUtility.fileExists(new StringBuilder(String.valueOf(dir.toString())).append("/").append(CONFIG_FILENAME).toString())) {
                                continue;
                            } else if (!CommonUtility.fileExists(new StringBuilder(String.valueOf(dir.toString())).append("/").append(THUMBNAIL_FILENAME).toString())) {
                                continue;
                            } else {
                                // The index is the position in the sorted listing, counting
                                // skipped entries, so indices can jump, e.g. 0, 2, 3.
                                MaterialItem item = new MaterialItem(MaterialItem.TYPE_LOCAL, type, i, new StringBuilder(String.valueOf(dir.toString())).append("/").append(CONFIG_FILENAME).toString(), new StringBuilder(String.valueOf(dir.toString())).append("/").append(THUMBNAIL_FILENAME).toString());
                                item.title = CommonUtility.getFileName(dir.toString());
                                items.add(item);
                            }
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Builds asset-backed templates: the unlocked series first, then locked ones from the parallel
     * "Locked" folder. Each item's author is set to the build time, and indices are reassigned at
     * the end.
     */
    public static ArrayList<MaterialItem> loadMaterialItems(Context context, int type, int group) {
        ArrayList<MaterialItem> items = new ArrayList();
        String CONFIG_FILENAME = "config.xml";
        String THUMBNAIL_FILENAME = "thumbnail.png";
        int i = 0;
        String directory;
        switch (type) {
            case 0:
                directory = "material/HorizontalTmp/" + group;
                break;
            case 1:
                directory = "material/VerticalTmp/" + group;
                break;
            case 2:
                directory = "material/DiyTmp/HorizontalTmp/" + group;
                break;
            case 3:
                directory = "material/DiyTmp/VerticalTmp/" + group;
                break;
            default:
                directory = "";
                break;
        }
        // These are paths relative to the app's assets, not file-system paths.
        ArrayList<String> series = CommonUtility.listAssetFiles(context, directory);
        Comparator<String> comp = new NumericStringComparator();
        // Folder names must parse as ints; NumericStringComparator throws NumberFormatException on
        // any other name.
        Collections.sort(series, comp);
        for (int i2 = 0; i2 < series.size(); i2++) {
            String id = directory + "/" + series.get(i2);
            MaterialItem item = new MaterialItem(MaterialItem.TYPE_NORMAL, type, i2, id + "/" + CONFIG_FILENAME, id + "/" + THUMBNAIL_FILENAME);
            item.author = PathConfig.getBuildTime();
            items.add(item);
        }
        switch (type) {
            case 0:
                directory = "material/HorizontalTmp/Locked/" + group;
                break;
            case 1:
                directory = "material/VerticalTmp/Locked/" + group;
                break;
            case 2:
                directory = "material/DiyTmp/HorizontalTmp/Locked/" + group;
                break;
            case 3:
                directory = "material/DiyTmp/VerticalTmp/Locked/" + group;
                break;
            default:
                directory = "";
                break;
        }
        ArrayList<String> lockedSeries = CommonUtility.listAssetFiles(context, directory);
        Collections.sort(lockedSeries, comp);
        // Locked templates are inserted right after the first entry, in ascending order
        for (int i3 = lockedSeries.size() - 1; i3 >= 0; i3--) {
            String id = directory + "/" + lockedSeries.get(i3);
            MaterialItem item = new MaterialItem(MaterialItem.TYPE_NORMAL, type, i3, id + "/" + CONFIG_FILENAME, id + "/" + THUMBNAIL_FILENAME);
            item.author = PathConfig.getBuildTime();
            item.locked = true;
            // add(1, …) needs at least one unlocked item already present, otherwise it throws
            // IndexOutOfBoundsException.
            items.add(1, item);
        }
        // Renumbers every item to its final list position, replacing the per-series indices given
        // above.
        while (i < items.size()) {
            ((MaterialItem) items.get(i)).index = i;
            i++;
        }
        return items;
    }
}
