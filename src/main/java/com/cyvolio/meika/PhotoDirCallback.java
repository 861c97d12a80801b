/*
 * Forwards an album choice to the activity, which then opens the photo list for that album's path
 * and name.
 */
package com.cyvolio.meika;

class PhotoDirCallback implements AlbumSelectedListener {
    final SelectPhotoDirActivity activity;

    PhotoDirCallback(SelectPhotoDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumSelected(String photoPath, String albumName) {
        activity.openPhotoList(photoPath, albumName);
    }
}
