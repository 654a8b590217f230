// Stand-in for the Mumayi payment center's sign-in listener: results arrive as JSON text.
package com.mumayi.paymentmain.business;

public interface onLoginListener {
	void onLoginFinish(String json);

	void onLoginOut(String json);
}
