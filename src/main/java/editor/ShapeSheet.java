/*
 * Shows one radio button for each entry of LABELS and, when a button is checked, reports the
 * ShapeType at the same index of SHAPES. The two arrays must stay the same length and in the same
 * order.
 */
package editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ja.burhanrashid52.photoeditor.shape.ShapeType;

/**
 * Bottom sheet of EditImageActivity's shape tool: picking brush, line, oval or rectangle reports
 * the shape to the listener.
 */
public class ShapeSheet extends BottomSheetDialogFragment {

    private static final String[] LABELS = {"Brush", "Line", "Oval", "Rectangle"};
    private static final ShapeType[] SHAPES = {ShapeType.Brush.INSTANCE, ShapeType.Line.INSTANCE,
            ShapeType.Oval.INSTANCE, ShapeType.Rectangle.INSTANCE};

    private Listener listener;

    public void setShapeListener(Listener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RadioGroup group = new RadioGroup(requireContext());
        for (int i = 0; i < LABELS.length; i++) {
            RadioButton button = new RadioButton(requireContext());
            // Ids start at 1 because a RadioGroup reports -1 when its checks are cleared;
            // checkedId - 1 maps an id back to the array index.
            button.setId(i + 1);
            button.setText(LABELS[i]);
            group.addView(button);
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // A cleared selection (id -1) or a missing listener reports nothing.
            if (listener != null && checkedId > 0) {
                listener.onShapePicked(SHAPES[checkedId - 1]);
            }
        });
        return group;
    }

    public interface Listener {
        void onShapePicked(ShapeType shapeType);
    }
}
