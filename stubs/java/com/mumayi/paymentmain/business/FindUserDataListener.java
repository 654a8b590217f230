// Stand-in for the Mumayi payment center's callback of PaymentCenterInstance.findUserData.
package com.mumayi.paymentmain.business;

public interface FindUserDataListener {
	void findUserDataComplete();
}
