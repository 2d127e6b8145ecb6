// Stand-in for the FaceTec SDK's UI customization (com.facetec.sdk.FaceTecCustomization): the
// stand-in draws no UI, so it holds nothing.
package com.facetec.sdk;

public class FaceTecCustomization {
}
