/*
 * Builds its layout in code: one 40dp square swatch for each entry of COLORS, then a labelled
 * opacity seek bar and a labelled size seek bar. Swatch clicks and seek-bar progress go to the
 * listener set through setPropertiesListener; while no listener is set, they are dropped.
 */
package editor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet of EditImageActivity's brush: a row of colours, an opacity bar (0-255) and a size
 * bar (0-100). Each change is reported to the listener.
 */
public class BrushPropertiesSheet extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Left-to-right order of the swatches.
     */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    private Listener listener;
    private SeekBar opacityBar;
    private SeekBar sizeBar;

    public void setPropertiesListener(Listener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Swatch side in pixels, 40dp times density: 120 pixels at density 3.
        int size = (int) (40 * getResources().getDisplayMetrics().density);

        LinearLayout colors = new LinearLayout(requireContext());
        for (int color : COLORS) {
            View swatch = new View(requireContext());
            swatch.setBackgroundColor(color);
            // Each lambda captures its own color, so a swatch reports the colour it shows.
            swatch.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onColorChanged(color);
                }
            });
            colors.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        root.addView(colors);

        opacityBar = addBar(root, "Opacity", 255);
        sizeBar = addBar(root, "Brush Size", 100);
        return root;
    }

    /**
     * Adds a label and a seek bar running 0 to max with this sheet as its change listener, and
     * returns the bar so onProgressChanged can tell the bars apart.
     */
    private SeekBar addBar(LinearLayout root, String label, int max) {
        TextView title = new TextView(requireContext());
        title.setText(label);
        root.addView(title);
        SeekBar bar = new SeekBar(requireContext());
        bar.setMax(max);
        bar.setOnSeekBarChangeListener(this);
        root.addView(bar);
        return bar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener == null) {
            return;
        }
        // Both bars share this listener, so they are told apart by reference; fromUser is not
        // checked, so programmatic progress changes are reported too.
        if (seekBar == opacityBar) {
            listener.onOpacityChanged(progress);
        } else if (seekBar == sizeBar) {
            listener.onBrushSizeChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public interface Listener {
        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);
    }
}
