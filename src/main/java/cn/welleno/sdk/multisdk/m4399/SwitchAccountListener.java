/*
 * Receives the 4399 switch-account result and calls the listener's onSuccess with null whatever
 * success, stateCode or user are, so the caller learns only that switching finished.
 */
package cn.welleno.sdk.multisdk.m4399;

import cn.welleno.api.ResultListener;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.User;

final class SwitchAccountListener implements OperateCenter.OnLoginFinishedListener
{
  private final ResultListener listener;

  SwitchAccountListener(M4399Sdk owner, ResultListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  public final void onLoginFinished(boolean success, int stateCode, User user)
  {
    this.listener.onSuccess(null);
  }

  final M4399Sdk owner;
}
