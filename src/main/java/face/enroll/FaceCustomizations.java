/*
 * Three separate FaceTecCustomization objects, each built with default settings when the class
 * loads. Because they are shared static instances, a change made to one is seen by every later
 * user of it.
 */
package face.enroll;

import com.facetec.sdk.FaceTecCustomization;

/**
 * The FaceTec UI customizations that FaceTecInitCallback applies after a successful init: the
 * normal one, the one for low light and the one for dynamic dimming.
 */
public final class FaceCustomizations {
    public static final FaceTecCustomization defaultCustomization = new FaceTecCustomization();
    public static final FaceTecCustomization lowLightCustomization = new FaceTecCustomization();
    public static final FaceTecCustomization dynamicDimmingCustomization = new FaceTecCustomization();
}
