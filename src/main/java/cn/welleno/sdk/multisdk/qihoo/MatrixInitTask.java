/*
 * Runnable that calls Matrix.init on the SDK's context; Qihoo360Sdk.initMatrix posts it to the UI
 * thread, and the cast requires that context to be an Activity.
 */
package cn.welleno.sdk.multisdk.qihoo;

import android.app.Activity;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

final class MatrixInitTask implements Runnable {
    final Qihoo360Sdk sdk;

    MatrixInitTask(Qihoo360Sdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void run() {
        Matrix.init((Activity) sdk.context);
    }
}
