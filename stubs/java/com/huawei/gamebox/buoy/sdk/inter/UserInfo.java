// Stand-in for the Huawei game box sign-in result receiver: gets the user's info map
// ("loginStatus" "1" when signed in, with "accesstoken").
package com.huawei.gamebox.buoy.sdk.inter;

import java.util.HashMap;

public interface UserInfo {
	void dealUserInfo(HashMap userInfo);
}
