package com.cyvolio.meika.common;

/** A run of text: type 2 is Chinese with its pinyin as target; other runs keep their source. */
public class PinyinToken {

	/**
	 * PinyinUtils sets 1 for a run of non-Chinese text and 2 for a single Chinese character.
	 */
	public int type;

	public String source;

	public String target;
}
