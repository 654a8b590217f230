// Stand-in for the Coolcloud account SDK's OAuth2 listener type: the auth code request's result.
package com.coolcloud.uac.android.api.auth;

import com.coolcloud.uac.android.api.ErrInfo;

public interface OAuth2 {
	interface OnAuthListener {
		void onDone(Object result);

		void onCancel();

		void onError(ErrInfo error);
	}
}
