/*
 * Pairs a timestamp string with a direct power value for one point of a charging power curve, and
 * offers the power both as raw text and as a parsed int.
 */
package com.zenvonex.teld.app.bean;

public class ChargingPowerCurveModel {

	private String timestamp;

	private String DirectPower;

	public ChargingPowerCurveModel(String timestamp, String directPower) {
		super();
		this.timestamp = timestamp;
		DirectPower = directPower;
	}

	public ChargingPowerCurveModel() {
		super();
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public int getDirectPower() {
		// Any value Integer.parseInt rejects, such as null, "" or "12.5", yields 0, so a missing
		// reading and a real zero look alike.
		int result = 0;
		try {
			result = Integer.parseInt(DirectPower);
		} catch (Exception e) {
		}
		return result;
	}

	public String getDirectPowerStr() {
		return DirectPower;
	}

	public void setDirectPower(String directPower) {
		DirectPower = directPower;
	}

}
