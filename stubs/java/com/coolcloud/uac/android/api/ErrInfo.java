// Stand-in for the Coolcloud account SDK's error description handed to a failed sign-in (the
// stand-in sign-in answers done or cancel only, so none is made).
package com.coolcloud.uac.android.api;

public class ErrInfo {
}
