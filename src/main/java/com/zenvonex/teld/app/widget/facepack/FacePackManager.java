/*
 * Maps face codes to drawable ids, loaded once from two parallel resource arrays, and turns each
 * known code in a SpannableString into an image span. Every public method except getInstance and
 * init ends up in dealExpression.
 */
package com.zenvonex.teld.app.widget.facepack;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zenvonex.teld.app.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情包：文本里的表情码（如"[微笑]"，见face_codes）换成对应的表情图（face_icons）
 */
public final class FacePackManager {
	/**
	 * Matches a bracket pair that holds at least one character and no bracket inside it; in "[[a]"
	 * only "[a]" matches.
	 */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
	private static FacePackManager instance;

	/**
	 * 表情码 -> 表情图的资源ID
	 */
	private final Map<String, Integer> faces = new HashMap<String, Integer>();

	public static synchronized FacePackManager getInstance() {
		if (instance == null) {
			instance = new FacePackManager();
		}
		return instance;
	}

	/**
	 * 装载表情码和表情图，应用启动时在后台调用一次
	 */
	public synchronized void init(Context context) {
		// A filled map means loading is already done. If both arrays are empty, this check never
		// passes and loading repeats on every call.
		if (!faces.isEmpty()) {
			return;
		}
		String[] codes = context.getResources().getStringArray(R.array.face_codes);
		TypedArray icons = context.getResources().obtainTypedArray(R.array.face_icons);
		// Entries are paired by index and stop at the shorter array. An icon entry that is not a
		// resource is stored as 0.
		for (int i = 0; i < codes.length && i < icons.length(); i++) {
			faces.put(codes[i], icons.getResourceId(i, 0));
		}
		icons.recycle();
	}

	/**
	 * 把text里从start起的表情码换成size像素见方的表情图
	 */
	public void dealExpression(Context context, SpannableString text, int start, int size) {
		init(context);
		Matcher matcher = FACE_PATTERN.matcher(text);
		// find(start) resets the matcher and searches from that index, which must lie within the
		// text. Later find() calls carry on after each match.
		if (!matcher.find(start)) {
			return;
		}
		do {
			Integer resId = faces.get(matcher.group());
			// Codes missing from the map, or stored as 0, stay as plain text.
			if (resId != null && resId != 0) {
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, size, size);
				// Each span covers exactly the code, so its characters stay in the text and the
				// image is drawn in their place.
				text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} while (matcher.find());
	}

	public void applyFaces(Context context, SpannableString text, int start, int size) {
		dealExpression(context, text, start, size);
	}

	public void replaceEmoji(Context context, SpannableString text, int start, int size) {
		dealExpression(context, text, start, size);
	}

	public void showFaces(Context context, SpannableString text, int start, int size) {
		dealExpression(context, text, start, size);
	}

	public void addFaces(Context context, SpannableString text, int start, int size) {
		dealExpression(context, text, start, size);
	}

	public void addFaceSpans(Context context, SpannableString text, int start, int size) {
		dealExpression(context, text, start, size);
	}

	public void parseExpressions(Context context, SpannableString text, int start, int size) {
		dealExpression(context, text, start, size);
	}

	/**
	 * 带表情图的文本，text为null时为空文本
	 */
	public SpannableString getFaceText(Context context, String text, int size) {
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		dealExpression(context, spannable, 0, size);
		return spannable;
	}

	public SpannableString buildFaceText(Context context, String text, int size) {
		return getFaceText(context, text, size);
	}

	public SpannableString getFaceSpannable(Context context, String text, int size) {
		return getFaceText(context, text, size);
	}
}
