/*
 * An activity that shows the start image over the whole screen and, after SHOW_MILLIS, runs
 * LoadingDismissTask on the main thread.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.welleno.sdk.gosdk.util.ResUtil;

/**
 * The start page: shows the start image, then closes itself.
 */
public final class LoadingView extends Activity {
    /**
     * 2000 milliseconds, which is two seconds, in the unit postDelayed expects.
     */
    static final long SHOW_MILLIS = 2000;

    public static void show(Context context) {
        Intent intent = new Intent(context, LoadingView.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // If the application has no gosdk_start drawable, getId returns 0 and the view shows no
        // image.
        image.setImageResource(ResUtil.getId(this, "gosdk_start", "drawable"));
        setContentView(image);
        new Handler(Looper.getMainLooper()).postDelayed(new LoadingDismissTask(this), SHOW_MILLIS);
    }
}
