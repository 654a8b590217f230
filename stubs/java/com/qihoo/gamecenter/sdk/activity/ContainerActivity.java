// Stand-in for the Qihoo 360 channel SDK's container activity: the callers only name it as the
// target of the intents they hand to Matrix.invokeActivity.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
