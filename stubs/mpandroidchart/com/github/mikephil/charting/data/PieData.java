// Stand-in for MPAndroidChart's PieData (com.github.PhilJay:MPAndroidChart), which no registry here
// serves (it is published on JitPack only). Holds the one data set of a pie.
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean enabled) {
    }
}
