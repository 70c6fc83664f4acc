package com.calsanex.comptines;

//Whether ads may be personalized, shared across activities
public class AdConsentState {
    /**
     * Starts true. ConsentManager changes it, and AdManager reads it on every request.
     */
    public static boolean personalizedAds = true;

}
