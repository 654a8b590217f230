// Stand-in for the Mumayi payment center's floating user-center button.
package com.mumayi.paymentmain.ui.usercenter;

public interface PaymentFloatInteface {
	void show();
}
