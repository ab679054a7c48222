// Stand-in for QuadFlask's ColorPickerClickListener (com.flask.colorpicker), which no registry here
// serves (it is published on JitPack only).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
