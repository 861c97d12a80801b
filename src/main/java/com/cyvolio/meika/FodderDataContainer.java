/*
 * Process-wide store of online template data, holding one OnlineTemplateSet per pair of integer
 * ids packed into a single map key, plus static helpers for template paths and zip extraction.
 * setCategory2 must give a pair its categories before setList can add templates to it, because
 * setList ignores pairs that have no set. Readers index templates by a position flattened across
 * all categories of a pair and call getCategoryStartPoint for the position range of one category.
 * clear drops every set. clearCategory keeps a pair's categories and empties only their templates.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.graphics.Point;

import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.MaterialFileUtil;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class FodderDataContainer {
	private HashMap<Integer, OnlineTemplateSet> categoryMap;

	public static FodderDataContainer getInstance() {
		if (instance == null){
			instance = new FodderDataContainer();
		}
		return instance;
	}
	private static FodderDataContainer instance = null;

	public FodderDataContainer() {
		categoryMap = new HashMap<Integer, OnlineTemplateSet>();
	}

	/**
	 * Joins the template directory for the id pair with the URL's file name after
	 * CommonUtility.removeExtension.
	 */
	public static String getTemplatePath(Activity context, String url, int iid,
			int ciid) {
		String dicpath = MaterialFileUtil.getTemplateDirectory(context, iid, ciid);
		String zippath = CommonUtility.getFileName(url);
		zippath = CommonUtility.removeExtension(zippath);
		String filepath = dicpath + File.separator + zippath;
		return filepath;
	}

	// Rejects archive entries whose path would leave the target directory
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(dirPath);
	}

	/**
	 * Extracts the zip at src into dec and creates dec if needed. Returns false when an argument
	 * is null or empty or when any exception occurs; files already written before the failure stay
	 * on disk.
	 */
	public static boolean unZip(String src, String dec) {

		Logger.verbose("FodderDataContainer", "unZip file: " + src + "=>"
				+ dec);

		if (src == null || dec == null || src.isEmpty() || dec.isEmpty()) {
			Logger.error("FodderDataContainer", "unZip input param error!");
			return false;
		}

		FileInputStream fileInputStream = null;

		try {
			File outFile = new File(dec);
			if (!outFile.exists()) {
				outFile.mkdirs();
			}

			File inFile = new File(src);
			fileInputStream = new FileInputStream(inFile);

			org.apache.commons.compress.archivers.ArchiveStreamFactory decoder = new org.apache.commons.compress.archivers.ArchiveStreamFactory();
			// Entry names are decoded as UTF-8.
			decoder.setEntryEncoding("utf-8");

			org.apache.commons.compress.archivers.ArchiveInputStream zis = decoder.createArchiveInputStream("zip", fileInputStream);

			org.apache.commons.compress.archivers.zip.ZipArchiveEntry ze = null;
			while ((ze = (org.apache.commons.compress.archivers.zip.ZipArchiveEntry) zis.getNextEntry()) != null) {

				if (ze.isDirectory()) {
					File outfile = new File(dec + File.separator
							+ ze.getName());
					if (!isInsideDirectory(outFile, outfile)) {
						continue;
					}
					// An existing directory needs no mkdirs, so the entry is skipped.
					if (outfile.exists() && !outfile.isFile()) {
						continue;
					}
					outfile.mkdirs();
				} else {
					Logger.verbose("FodderDataContainer", "unZip extract file: "
							+ ze.getName() + "=>" + dec);

					File outf = new File(dec, ze.getName());
					if (!isInsideDirectory(outFile, outf)) {
						continue;
					}
					// Parent folders are created here because a file entry can come before its
					// directory entry, or without one.
					File dir = outf.getParentFile();
					if (!dir.exists()) {
						dir.mkdirs();
					}
					OutputStream out = new FileOutputStream(outf);
					// Copies only the current entry's bytes, because the archive stream stops each
					// read at the end of the entry.
					org.apache.commons.compress.utils.IOUtils.copy(zis, out);
					out.close();
				}
			}
			zis.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Packs the pair as ciid * 10 + iid; for example, iid 3 and ciid 2 give key 23.
	 */
	private int toKey(int iid, int ciid) {
		return ciid * 10 + iid;
	}

	/**
	 * Counts templates across all categories of the pair. Returns 0, with an error log, when the
	 * pair has no set.
	 */
	public int getCount(int iid, int ciid) {
		int key = toKey(iid, ciid);
		OnlineTemplateSet ots = categoryMap.get(key);
		if (ots == null) {
			Logger.error("FodderDataContainer", "getCount null!");
			return 0;
		}
		return ots.getTotalCount();
	}

	public TemplateInfo getItem(int iid, int ciid, int position) {
		int key = toKey(iid, ciid);
		OnlineTemplateSet ots = categoryMap.get(key);
		if (ots == null) {
			return null;
		}
		// Negative positions pass this check and reach getAt, which throws IllegalStateException.
		if (position < ots.getTotalCount()) {
			return ots.getAt(position);
		}
		return null;
	}

	/**
	 * Throws on a null list. Returns true when the pair gets a new set, or when updateCategories
	 * found a change and rebuilt the categories, which drops their templates.
	 */
	public boolean setCategory2(int iid, int ciid,
			ArrayList<CategoryInfo> categoryLst) {

		if (categoryLst == null) {
			throw new IllegalStateException(
					"FodderDataContainer setCategory() categoryLst cannot be null!");
		}
		Logger.verbose("FodderDataContainer", "setCategory new size = "
				+ (categoryLst == null ? 0 : categoryLst.size()));
		int key = toKey(iid, ciid);
		OnlineTemplateSet ots = categoryMap.get(key);
		boolean diff = false;
		if (ots == null) {
			Logger.verbose("FodderDataContainer", "setCategory ots is null");
			ots = new OnlineTemplateSet();
			diff = ots.updateCategories(categoryLst);
			categoryMap.put(key, ots);
			// A newly created set always reports a change, whatever updateCategories returned.
			diff = true;
		} else {
			Logger.verbose("FodderDataContainer", "setCategory ots not null");
			diff = ots.updateCategories(categoryLst);
		}
		Logger.verbose("FodderDataContainer", "setCategory diff = " + diff);
		return diff;
	}

	public int getCategoryCount(int iid, int ciid) {
		int key = toKey(iid, ciid);
		OnlineTemplateSet ots = categoryMap.get(key);
		Logger.verbose("FodderDataContainer", "mAllTmplListMap size=" + categoryMap.size());

		if (ots == null) {
			Logger.error("FodderDataContainer", "getCategoryCount null!");
			return 0;
		}
		return ots.getCategoryNum();
	}

	public TemplateCategory getCategory(int iid, int ciid, int position) {
		int key = toKey(iid, ciid);
		OnlineTemplateSet ots = categoryMap.get(key);
		if (ots == null) {
			return null;
		}
		// Category positions follow the set's HashMap iteration order, not the order of the list
		// given to setCategory2. A negative position yields null.
		if (position < ots.getCategoryNum()) {
			return ots.getCategoryAt(position);
		}
		return null;
	}

	public void clear() {
		categoryMap.clear();
	}

	/**
	 * Adds nothing and returns false when setCategory2 has not created a set for the pair.
	 * Otherwise appends each template to the category named by its categoryId and returns true;
	 * addItem skips templates whose category does not exist.
	 */
	public boolean setList(int iid, int ciid, ArrayList<TemplateInfo> tmplLst) {
		boolean diff = false;
		int key = toKey(iid, ciid);
		OnlineTemplateSet ots = categoryMap.get(key);
		if (ots == null) {
			diff = false;
		} else {
			for (int i = 0; i < tmplLst.size(); ++i) {
				TemplateInfo item = tmplLst.get(i);
				ots.addItem(item.categoryId, item);
			}
			diff = true;
		}
		Logger.verbose("FodderDataContainer", "setList ret = " + diff);
		return diff;
	}

	/**
	 * Returns the first and last flattened positions of one category as x and y. For example, with
	 * category sizes 3 then 4 in iteration order, index 1 gives (3, 6). An empty category gives a
	 * y one less than its x.
	 */
	public Point getCategoryStartPoint(int iid, int ciid, int categoryIndex) {
		Logger.error("FodderDataContainer", "getCategoryStartWithByIndex @"
				+ iid + " @" + ciid + " @" + categoryIndex);
		int key = toKey(iid, ciid);
		OnlineTemplateSet ots = categoryMap.get(key);
		if (ots == null) {
			Logger.error("FodderDataContainer", "getCategoryStartWithByIndex null!");
			return null;
		}
		if (categoryIndex < ots.getCategoryNum()) {
			Logger.error("FodderDataContainer", "getCategoryStartWithByIndex null1!");
			return ots.getCategoryStart(categoryIndex);
		}
		Logger.error("FodderDataContainer", "getCategoryStartWithByIndex null2!");
		return null;
	}
	
	/**
	 * Keeps the categories, so setList can refill them without another call to setCategory2.
	 */
	public void clearCategory(int iid,int ciid) {
		int key = toKey(iid,ciid);
		OnlineTemplateSet onlineTemplateSet = categoryMap.get(key);
		if (onlineTemplateSet != null) {
			onlineTemplateSet.clearItems();
		}
	}

}
