// Part of the ads SDK stand-in (the ad service is not served): why a load failed.
package com.google.android.gms.ads;

/**
 * Carries no code or message, unlike the SDK's LoadAdError.
 */
public class LoadAdError {
}
