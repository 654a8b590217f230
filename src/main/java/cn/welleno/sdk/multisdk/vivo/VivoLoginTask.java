/*
 * Posted to the UI thread on login; it registers the account listener before launching the login
 * activity.
 */
package cn.welleno.sdk.multisdk.vivo;

final class VivoLoginTask implements Runnable {
    final VivoSdkProvider outer;
    VivoLoginTask(VivoSdkProvider p) {
        outer = p;
    }
    @Override
    public final void run() {
            outer.registerAccountListener();
            outer.startLoginActivity();
    }
}
