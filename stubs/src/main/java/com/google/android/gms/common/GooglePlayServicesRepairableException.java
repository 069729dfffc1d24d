// Stand-in for Play services' GooglePlayServicesRepairableException: a checked exception that ProviderInstaller declares.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
