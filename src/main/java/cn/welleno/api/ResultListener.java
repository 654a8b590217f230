package cn.welleno.api;

import android.os.Bundle;

/**
 * The game's listener for a login, pay or logout result.
 */
public interface ResultListener {

	void onSuccess(Bundle bundle);

	void onFailture(int code, String msg);
}
