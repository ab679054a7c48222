/*
 * showNew and showEdit put the starting text and colour into the fragment's arguments and show it;
 * onCreateView reads them back. The view is an EditText over a Done button. The colour cannot be
 * changed here and goes back to the listener unchanged. The listener is set through
 * setOnTextEditListener on the returned fragment, and it must be set before Done is pressed for
 * anything to be reported.
 */
package editor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

/**
 * Text entry of EditImageActivity's text tool. showNew opens it empty, showEdit with a placed
 * text and its colour; Done hands the text and colour to the listener and closes it.
 */
public class TextEditorDialog extends DialogFragment {

    private static final String TAG = TextEditorDialog.class.getSimpleName();
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";

    private TextEditListener textEditListener;

    public static TextEditorDialog showNew(@NonNull AppCompatActivity appCompatActivity) {
        // A new text starts empty and white.
        return showEdit(appCompatActivity, "", Color.WHITE);
    }

    public static TextEditorDialog showEdit(@NonNull AppCompatActivity appCompatActivity, String inputText, int colorCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        TextEditorDialog fragment = new TextEditorDialog();
        fragment.setArguments(args);
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public void setOnTextEditListener(TextEditListener textEditListener) {
        this.textEditListener = textEditListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Falls back to white when the argument is missing.
        int colorCode = args.getInt(EXTRA_COLOR_CODE, Color.WHITE);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(requireContext());
        input.setText(args.getString(EXTRA_INPUT_TEXT, ""));
        root.addView(input);
        Button done = new Button(requireContext());
        done.setText("Done");
        done.setOnClickListener(v -> {
            dismiss();
            String text = input.getText().toString();
            // Blank or whitespace-only text closes the dialog without reporting anything; any
            // other text is passed on untrimmed.
            if (textEditListener != null && !text.trim().isEmpty()) {
                textEditListener.onDone(text, colorCode);
            }
        });
        root.addView(done);
        return root;
    }

    public interface TextEditListener {
        void onDone(String inputText, int colorCode);
    }
}
