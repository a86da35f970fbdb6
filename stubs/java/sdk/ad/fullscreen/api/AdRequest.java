// Stand-in for the closed ad SDK's loaded full-screen ad (not served anywhere): it only knows its slot.
package sdk.ad.fullscreen.api;

public class AdRequest {
    private final String slotId;

    public AdRequest(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }
}
