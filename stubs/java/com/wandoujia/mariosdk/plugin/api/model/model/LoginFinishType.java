// Stand-in for the Wandoujia (mario) SDK's sign-in outcome.
package com.wandoujia.mariosdk.plugin.api.model.model;

public enum LoginFinishType {
    LOGIN,
    CANCEL
}
