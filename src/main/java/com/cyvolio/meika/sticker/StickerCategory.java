/*
 * Data for one sticker category row: its title, id, sticker list and whether it is shown expanded,
 * which it is by default.
 */
package com.cyvolio.meika.sticker;

import java.util.ArrayList;

public class StickerCategory {
	public String title;
	public int categoryId;
	public ArrayList<Sticker> stickers = new ArrayList<Sticker>();
	public boolean expanded=true;
}
