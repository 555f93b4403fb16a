package com.google.ads;

/**
 * Stand-in for the AdMob ad request. It carries nothing: no ad is ever fetched.
 */
public class AdRequest {
}
