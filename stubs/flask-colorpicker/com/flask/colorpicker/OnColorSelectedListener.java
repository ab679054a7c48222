// Stand-in for QuadFlask's OnColorSelectedListener (com.flask.colorpicker), which no registry here
// serves (it is published on JitPack only).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
