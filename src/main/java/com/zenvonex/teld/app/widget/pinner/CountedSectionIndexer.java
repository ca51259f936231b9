/*
 * Maps list positions to sections from per-section row counts, using each section's starting
 * position as a running sum.
 */
package com.zenvonex.teld.app.widget.pinner;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * 带有行数的系列表分组对应序列
 */
public final class CountedSectionIndexer implements SectionIndexer {

	private final int totalCount;
	private final String[] sections;
	private final int[] positions;

    public CountedSectionIndexer(String[] sections, int[] counts) {
        if(sections ==null || counts ==null) {
            throw new NullPointerException();
        }
        if(sections.length != counts.length) {
            throw new IllegalArgumentException("The sections and counts arrays must have the same length");
        }
        this.sections = sections;
        this.positions = new int[counts.length];
        int prev = 0;
        for (int i = 0; i < counts.length; i++) {
            if(sections[i] == null) {
                sections[i] = "";
            } else {
                sections[i] = sections[i].trim();
            }
            // Counts must be non-negative to keep positions ascending for binarySearch. Counts
            // {3,0,2} give positions {0,3,3} and totalCount 5. Names are trimmed, and nulls made
            // empty, in the caller's own array.
            positions[i] = prev;
            prev += counts[i];
        }
        totalCount = prev;
    }

	@Override
	public Object[] getSections() {
		return sections;
	}

	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= sections.length) {
			return -1;
		}
		return positions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= totalCount) {
			return -1;
		}
		int index = Arrays.binarySearch(positions, position);
		// Equal starts mark empty sections, so position 3 above moves on to section 2. A miss such
		// as position 4 returns -4, and -(-4)-2 gives section 2.
		while (index >= 0 && index < positions.length - 1 && positions[index + 1] == position) {
			index++;
		}
		return index >= 0 ? index : -index - 2;
	}

}
