// Stand-in for Mintegral's MBridgeIds: the ids an event belongs to; the stand-in's listeners do not read them.
package com.mbridge.msdk.out;

public class MBridgeIds {
}
