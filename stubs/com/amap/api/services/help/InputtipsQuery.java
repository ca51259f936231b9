/* Stand-in for AMap's com.amap.api.services.help.InputtipsQuery (AMap is not served; see stubs/README). */
package com.amap.api.services.help;

public class InputtipsQuery {
	final String keyword;
	final String city;
	String type;
	boolean cityLimit;

	public InputtipsQuery(String keyword, String city) {
		this.keyword = keyword;
		this.city = city;
	}

	/** Categories, '|'-separated. */
	public void setType(String type) {
		this.type = type;
	}

	/** Only places in the query's city. */
	public void setCityLimit(boolean cityLimit) {
		this.cityLimit = cityLimit;
	}
}
