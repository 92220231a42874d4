// Plain stand-in for the OpenTok Android SDK: no media; sessions of one id in this process see each
// other's connections, streams and signals.
package com.opentok.android;

/**
 * This stub declares none of the SDK capturer's abstract capture methods.
 */
public abstract class BaseVideoCapturer {
}
