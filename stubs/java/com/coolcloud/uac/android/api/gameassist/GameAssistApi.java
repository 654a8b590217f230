// Stand-in for the Coolcloud floating game assistant: keeps its look and whether it is shown.
package com.coolcloud.uac.android.api.gameassist;

public final class GameAssistApi {
	private double transparency = 1;
	private boolean showAssist;
	private boolean resumed;

	public void setTransparency(double transparency) {
		this.transparency = transparency;
	}

	public void setIsShowAssist(boolean show) {
		this.showAssist = show;
	}

	public void onResume() {
		resumed = true;
	}

	public void onPause() {
		resumed = false;
	}
}
