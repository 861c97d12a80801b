/*
 * Splits text into tokens in source order: one token per Han character with its Latin
 * transliteration, and one token per run of other characters between them. A single lazily created
 * instance holds the ICU transliterator that the tokens use.
 */
package com.cyvolio.meika.common;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/** Splits text into Chinese characters, each with its pinyin, and the runs between them. */
public class PinyinUtils {

	private static PinyinUtils instance;

	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	public static synchronized PinyinUtils getInstance() {
		if (instance == null) {
			instance = new PinyinUtils();
		}
		return instance;
	}

	public ArrayList<PinyinToken> getTokens(String text) {
		ArrayList<PinyinToken> tokens = new ArrayList<PinyinToken>();
		if (text == null) {
			return tokens;
		}
		StringBuilder other = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// The test works per UTF-16 char, so a Han character outside the basic plane comes as
			// two surrogate chars, neither of them HAN, and joins the other run. Example: "a中b"
			// gives "a" (type 1), "中" with its transliteration (type 2), then "b" (type 1).
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				// The pending run is flushed before the Han token is added, so the tokens keep the
				// text's order.
				if (other.length() > 0) {
					tokens.add(token(1, other.toString(), other.toString()));
					other.setLength(0);
				}
				tokens.add(token(2, String.valueOf(c), transliterator.transliterate(String.valueOf(c))));
			} else {
				other.append(c);
			}
		}
		if (other.length() > 0) {
			tokens.add(token(1, other.toString(), other.toString()));
		}
		return tokens;
	}

	private static PinyinToken token(int type, String source, String target) {
		PinyinToken token = new PinyinToken();
		token.type = type;
		token.source = source;
		token.target = target;
		return token;
	}
}
