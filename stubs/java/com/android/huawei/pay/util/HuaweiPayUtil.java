// Stand-in for the Huawei pay utilities: builds the string to sign from the request parameters
// (keys sorted, empty values left out, joined as key=value&...).
package com.android.huawei.pay.util;

import java.util.Map;
import java.util.TreeMap;

public final class HuaweiPayUtil {
	private HuaweiPayUtil() {
	}

	public static String getSignData(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (e.getValue() == null || e.getValue().length() == 0) {
				continue;
			}
			sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}
}
