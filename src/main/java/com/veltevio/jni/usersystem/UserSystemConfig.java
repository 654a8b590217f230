package com.veltevio.jni.usersystem;

/**
 * Types shared by the user system and the native game. The native game gets USStatusCode as its
 * ordinal, so the order of its values is part of the contract.
 */
public interface UserSystemConfig {
	/** Payment channels a user system may offer; this game's offers none of its own. */
	public enum USPayType {
	}

	public enum USAction {
		kActionLogin, kActionLogout, kActionOpenUserCenter, kActionPurchase, kActionExtraApi
	}

	public enum USStatusCode {
		kStatusSuccess, kStatusFail
	}
}
