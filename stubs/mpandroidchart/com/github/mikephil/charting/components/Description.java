// Stand-in for MPAndroidChart's Description (com.github.PhilJay:MPAndroidChart), which no registry
// here serves (it is published on JitPack only). Only the member the app calls.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
