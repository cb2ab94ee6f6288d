/*
 * Stand-in for the ad service's ad request (not served here): it carries nothing.
 */
package com.google.ads;

public class AdRequest {
}
