// Stand-in for the Gfan channel SDK's user-center sign-in callback (GfanUCenter.login).
package com.mappn.sdk.uc;

import java.io.Serializable;

public interface GfanUCCallback extends Serializable {
	void onError(int error);

	void onSuccess(User user, int status);
}
