// Stand-in for AdColony's AdColonyZone: handed to a request that was not filled (the program reads nothing from it).
package com.adcolony.sdk;

public class AdColonyZone {
    AdColonyZone() {
    }
}
