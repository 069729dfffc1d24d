// Stand-in for Play services' GooglePlayServicesNotAvailableException: a checked exception that ProviderInstaller declares.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
