package com.a.a.b.a;

/** Universal Image Loader's ImageSize under its obfuscated name: the app gives none (null). */
public class f {
}
