package jp.co.cyberagent.android.gpuimage;

/** GPUImage's scale type under its obfuscated name. */
public enum b {
	CENTER_INSIDE, CENTER_CROP
}
