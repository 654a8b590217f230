package com.veltevio.jni.analyze;

/**
 * Base of the analytics wrappers the native game calls through JNI; the wrappers are static.
 */
public abstract class BaseJNIWrapper {
}
