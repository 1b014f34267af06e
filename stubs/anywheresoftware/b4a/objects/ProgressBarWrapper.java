// Stand-in for the B4A runtime's ProgressBarWrapper (not the real runtime): a horizontal progress bar, 0 to 100.
package anywheresoftware.b4a.objects;

import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
	@Override
	protected ProgressBar makeView(BA ba) {
		return new ProgressBar(ba.context, null, android.R.attr.progressBarStyleHorizontal);
	}

	public void setProgress(int value) {
		getObject().setProgress(value);
	}

	public int getProgress() {
		return getObject().getProgress();
	}
}
