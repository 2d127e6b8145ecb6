// Stand-in for the IronSource SDK's reward placement (com.ironsource.mediationsdk.model.Placement);
// the stand-in grants no rewards, so it never makes one.
package com.ironsource.mediationsdk.model;

public class Placement {
}
