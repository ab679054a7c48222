// Stand-in for QuadFlask's ColorPickerView (com.flask.colorpicker), which no registry here serves
// (it is published on JitPack only). The app names only its wheel types, which the stand-in
// dialog builder accepts and does not draw.
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
