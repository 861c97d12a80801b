/*
 * Holds the version, download URL and description from parsed update metadata. The fields are
 * package-visible, so DownloadApkThread reads url directly.
 */
package com.cyvolio.meika;

public class UpdateInfo {
	String version;
	String url;
	String description;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		this.description = des;
	}
}
