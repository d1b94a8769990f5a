/* Stand-in for Google Play services' client type (sign-in service not rebuilt). */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
