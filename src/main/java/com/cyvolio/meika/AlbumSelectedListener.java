/*
 * Receives the bucket id and display name of the album the user tapped.
 */
package com.cyvolio.meika;

public interface AlbumSelectedListener {
	public void onAlbumSelected(String dirId,String dirName);
}
