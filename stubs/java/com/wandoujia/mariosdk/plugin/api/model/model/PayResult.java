// Stand-in for the Wandoujia (mario) SDK's payment result; the callers read nothing from it.
package com.wandoujia.mariosdk.plugin.api.model.model;

public final class PayResult {
}
