// Stand-in for Vungle's AdConfig: play settings; the program passes null for the defaults.
package com.vungle.warren;

public class AdConfig {
}
