package com.adcache.request;

/**
 * The reward placement, loaded to be shown at once.
 */
public class AdPreloadRequest extends AdRequest {
}
