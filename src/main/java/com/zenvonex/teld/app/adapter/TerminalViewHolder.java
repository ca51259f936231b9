/*
 * Plain holder with no logic; the view fields start null and are assigned and read only by code
 * outside this class.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Child views of one terminal row, kept as that row's tag.
 */
final class TerminalViewHolder {

	/**
	 * Adapter that created this holder, set once in the constructor.
	 */
	final TerminalListAdapter adapter;

	TerminalViewHolder(TerminalListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView tvName;
	ImageView ivCollect;
	/**
	 * Each label view pairs with the value view of the same name, e.g. tvCodeLabel with tvCode.
	 */
	TextView tvCodeLabel;
	TextView tvTypeLabel;
	TextView tvInterfaceLabel;
	TextView tvParkLabel;
	TextView tvCode;
	TextView tvType;
	TextView tvInterface;
	TextView tvPark;
	TextView tvLock;
	TextView tvNotOpen;
	TextView tvState;
	TextView tvFast;
	TextView tvChargeUser;
	/**
	 * The ll layouts wrap the voltage, power and auxiliary rows, each holding one value view and
	 * one label view.
	 */
	LinearLayout llVoltage;
	LinearLayout llPower;
	LinearLayout llAuxiliary;
	TextView tvVoltage;
	TextView tvPower;
	TextView tvAuxiliary;
	TextView tvVoltageLabel;
	TextView tvPowerLabel;
	TextView tvAuxiliaryLabel;
}
