/* Stand-in for Umeng's com.umeng.socialize.media.UMWeb (Umeng share and sign-in is not served; see stubs/README). */
package com.umeng.socialize.media;

/** A web page to share: its address, title and picture (a plain-text share carries no picture). */
public class UMWeb {
	private final String url;
	private String title;
	private UMImage thumb;

	public UMWeb(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumb(UMImage thumb) {
		this.thumb = thumb;
	}

	public String toUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}
}
