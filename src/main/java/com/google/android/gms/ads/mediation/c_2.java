/*
 * Builds a mediation ad configuration from one ad request's settings and hands them to
 * MediationAdConfiguration's constructor: context, ad unit id, network extras, server parameters,
 * child-directed and under-age-of-consent tags, location, gender, maximum content rating and
 * request agent.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class c_2 extends MediationAdConfiguration {

  public c_2(Context ctxt, String adUnitId, Bundle networkExtras, Bundle serverParameters,
      boolean tagForChildDirectedTreatment, Location location, int gender, int tagForUnderAgeOfConsent, String maxAdContentRating, s1.e_2 requestAgentOptions, String requestAgent
  ) {
    super(ctxt, adUnitId, networkExtras, serverParameters, tagForChildDirectedTreatment, location, gender, tagForUnderAgeOfConsent, maxAdContentRating, requestAgent);
  }
}
