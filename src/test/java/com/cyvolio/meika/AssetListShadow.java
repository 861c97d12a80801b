package com.cyvolio.meika;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric lists every asset below a folder of the resource APK with its sub-path
 * ("1/config.xml"); a device lists the folder's own entries ("1"). This keeps the first part.
 */
@Implements(AssetManager.class)
public class AssetListShadow extends ShadowArscAssetManager14 {

	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		LinkedHashSet<String> names = new LinkedHashSet<String>();
		for (String name : ShadowArscAssetManager14.nativeList(ptr, path)) {
			// The first path part is kept. The set drops repeats and keeps first-seen order:
			// "1/config.xml" and "1/a.png" give one "1".
			names.add(name.split("/")[0]);
		}
		return names.toArray(new String[0]);
	}
}
