// Stand-in for the closed ad SDK's full-screen load callback (not served anywhere).
package sdk.ad.fullscreen.api;

public interface AdRequestCallback {
    void onLoadFailed(int errorCode, String errorMessage);

    void onLoaded(AdRequest adRequest);

    default void onDismissed(AdRequest adRequest) {
    }
}
