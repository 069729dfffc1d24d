/*
 * Base class for request callbacks with empty default methods, so subclasses override only the
 * outcomes they need.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.TapsellPlusAdModel;

public abstract class AdRequestCallback implements NoProguard {
    public void response(TapsellPlusAdModel tapsellPlusAdModel) {
    }

    public void error(String error) {
    }
}
