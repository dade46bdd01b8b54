// Stand-in for the ads SDK's mediation ad configuration: it keeps the values it is given.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/**
 * Keeps each constructor argument in a public final field, whereas the ads SDK's class exposes its
 * values through getter methods.
 */
public class MediationAdConfiguration {
    public final Context context;
    public final String adUnitId;
    public final Bundle networkExtras;
    public final Bundle serverParameters;
    public final boolean tagForChildDirectedTreatment;
    public final Location location;
    public final int gender;
    public final int tagForUnderAgeOfConsent;
    public final String maxAdContentRating;
    public final String requestAgent;

    public MediationAdConfiguration(Context context, String adUnitId, Bundle networkExtras,
            Bundle serverParameters, boolean tagForChildDirectedTreatment, Location location, int gender,
            int tagForUnderAgeOfConsent, String maxAdContentRating, String requestAgent) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.networkExtras = networkExtras;
        this.serverParameters = serverParameters;
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.location = location;
        this.gender = gender;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.requestAgent = requestAgent;
    }
}
