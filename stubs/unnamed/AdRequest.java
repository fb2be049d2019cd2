// Stand-in for the ad SDK's ad request; the real SDK is an ad service and is not rebuilt here.
package unnamed;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
