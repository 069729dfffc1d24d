// Stand-in for Vungle's InitCallback: the result of Vungle.init.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable exception);

    void onAutoCacheAdAvailable(String placementId);
}
