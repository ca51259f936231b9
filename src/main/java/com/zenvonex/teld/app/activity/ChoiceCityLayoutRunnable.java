package com.zenvonex.teld.app.activity;

final class ChoiceCityLayoutRunnable implements Runnable {
    final ChoiceCityActivity activity;
    ChoiceCityLayoutRunnable(ChoiceCityActivity activity){this.activity=activity;}

    /**
     * hideAll wrapped as a task so it can run later.
     */
    public final void run() {
		activity.teldBaseLayout.hideAll();
	}
}
