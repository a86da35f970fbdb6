// Stand-in for the closed ad SDK's loaded full-screen ad (not served anywhere): a token the app hands back to show it.
package sdk.ad.fullscreen.api;

public class AdRequest {
}
