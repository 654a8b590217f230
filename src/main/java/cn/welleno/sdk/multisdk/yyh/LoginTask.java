/*
 * Starts login if the SDK is initialized; otherwise it runs init, whose onFinish callback then
 * starts login.
 */
package cn.welleno.sdk.multisdk.yyh;

final class LoginTask implements Runnable {

       final YyhSdkProvider outer;

       LoginTask(YyhSdkProvider p) {
           outer = p;
       }

       @Override
       public final void run() {
           if (outer.initialized)
               outer.startLogin();
           else
               outer.initSdk();
       }
   }
