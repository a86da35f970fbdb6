// Stand-in for the closed ad SDK's full-screen show listener (not served anywhere).
package sdk.ad.fullscreen.api;

public interface AdShowListener {
    void onShown();

    void onShowFailed(int errorCode, String errorMessage);

    void onClicked();

    void onCompleted();

    void onClosed();

    default void onSkipped() {
    }

    default boolean isAutoClose() {
        return false;
    }
}
