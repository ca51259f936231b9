/*
 * Raw Comparator that sorts TimingModle objects in ascending order by the natural compareTo of
 * getSortingTime. Any other element type throws ClassCastException, and a null sorting time on the
 * left throws NullPointerException.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.entity.TimingModle;

import java.util.Comparator;

public final class TimingModleComparator implements Comparator {
    final TerminalDetailsActivity activity;

    public TimingModleComparator(TerminalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        TimingModle lhsTimingModle = (TimingModle) lhs;
        TimingModle rhsTimingModle = (TimingModle) rhs;

        return lhsTimingModle.getSortingTime().compareTo(rhsTimingModle.getSortingTime());
    }

}
