// Stand-in for the 4399 operate center's configuration and its builder.
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {
	public enum PopLogoStyle {
		POPLOGOSTYLE_ONE, POPLOGOSTYLE_TWO, POPLOGOSTYLE_THREE, POPLOGOSTYLE_FOUR
	}

	public enum PopWinPosition {
		POS_LEFT
	}

	final Context context;
	boolean debugEnabled;
	int orientation;
	PopLogoStyle popLogoStyle;
	PopWinPosition popWinPosition;
	boolean supportExcess;
	String gameKey;

	OperateCenterConfig(Context context) {
		this.context = context;
	}

	public static class Builder {
		private final OperateCenterConfig config;

		public Builder(Context context) {
			config = new OperateCenterConfig(context);
		}

		public Builder setDebugEnabled(boolean enabled) {
			config.debugEnabled = enabled;
			return this;
		}

		public Builder setOrientation(int orientation) {
			config.orientation = orientation;
			return this;
		}

		public Builder setPopLogoStyle(PopLogoStyle style) {
			config.popLogoStyle = style;
			return this;
		}

		public Builder setPopWinPosition(PopWinPosition position) {
			config.popWinPosition = position;
			return this;
		}

		public Builder setSupportExcess(boolean support) {
			config.supportExcess = support;
			return this;
		}

		public Builder setGameKey(String key) {
			config.gameKey = key;
			return this;
		}

		public OperateCenterConfig build() {
			return config;
		}
	}
}
