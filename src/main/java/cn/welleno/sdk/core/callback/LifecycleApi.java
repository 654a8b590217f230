package cn.welleno.sdk.core.callback;

import android.content.Context;

public interface LifecycleApi {

    /**
     * Hooks named after Activity lifecycle stages, each given the current Context.
     */
    void onCreate(Context context);

    /** Only the channels that pause anything implement this. */
    default void onPause(Context context) {
    }

    void onResume(Context context);

    void onDestroy(Context context);
}
