/*
 * Stand-in for the game's audio library wrapper (joy.audio): it keeps the Activity the audio engine
 * plays for; there is no sound here.
 */
package joy.audio;

import android.app.Activity;

public class JoyAudioLibJNIWrapper {
	private static final JoyAudioLibJNIWrapper sInstance = new JoyAudioLibJNIWrapper();
	private Activity mActivity;

	public static JoyAudioLibJNIWrapper sharedInstance() {
		return sInstance;
	}

	public void initFromJava(Activity activity) {
		mActivity = activity;
	}
}
