// Stand-in for the 91 (NdCommplatform) channel SDK's floating tool bar: nothing to draw here.
package com.nd.commplatform.gc.widget;

import android.content.Context;

public final class NdToolBar {
    private NdToolBar() {
    }

    public static NdToolBar create(Context context, int place) {
        return new NdToolBar();
    }

    public void show() {
    }

    public void hide() {
    }

    public void recycle() {
    }
}
