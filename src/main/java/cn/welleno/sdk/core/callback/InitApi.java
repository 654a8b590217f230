/*
 * Lets an integration register the listener that receives SDK callbacks.
 */
package cn.welleno.sdk.core.callback;

import cn.welleno.api.SDKCallBackListener;

public interface InitApi {

    void setCallBackListener(SDKCallBackListener listener);
}
