/*
 * Lets the user mark up an image and return the saved result: the picture comes from the launching
 * intent, either as a content URI or as a file path extra, and is shown in photoEditorView. The
 * tools list sends choices to onToolSelected, and the brush and shape sheets call back into the
 * same shared shapeBuilder. The editor calls onEditTextChangeListener when placed text is tapped.
 * Saving runs from saveImage through the permission check, FileSaveHelper.createFile,
 * saveImageToUri and photoEditor.saveAsFile, and ends with setResult and finish. Back and close
 * both pass through onBackPressed's unsaved-changes check.
 */
package com.bridavo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;

import com.bridavo.R;
import com.bridavo.utils.editclasses.FileSaveHelper;

import editor.BrushPropertiesSheet;
import editor.ShapeSheet;
import editor.TextEditorDialog;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import ja.burhanrashid52.photoeditor.ViewType;
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.SaveSettings;

import java.io.File;
import java.io.IOException;

import ja.burhanrashid52.photoeditor.shape.ShapeBuilder;
import ja.burhanrashid52.photoeditor.shape.ShapeType;

import tools.EditingToolsAdapter;
import tools.ToolType;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class EditImageActivity extends BaseActivity
        implements OnPhotoEditorListener, View.OnClickListener,
        BrushPropertiesSheet.Listener, ShapeSheet.Listener, EditingToolsAdapter.OnToolSelectedListener {

    private static final String TAG = EditImageActivity.class.getSimpleName();

    private PhotoEditorView photoEditorView;

    /**
     * Built in onCreate over photoEditorView, so every tool, click and save path assumes onCreate
     * has already run.
     */
    PhotoEditor photoEditor;

    private TextView currentToolLabel;
    private RecyclerView toolsRecyclerView;

    /**
     * Replaced in onCreate by the two-argument constructor when hideUndoRedo is set, so this
     * initial instance is never attached to the list.
     */
    private EditingToolsAdapter toolsAdapter = new EditingToolsAdapter(this);
    private final ConstraintSet constraintSet = new ConstraintSet();

    private BrushPropertiesSheet colorPicker;
    private ShapeSheet shapeSheet;

    /**
     * Shared by all sheet callbacks, which each change one property and pass the builder back to
     * photoEditor. The SHAPE tool swaps in a new default builder, so size, color and opacity set
     * on the old one are not carried over until the sheet sets them again.
     */
    private ShapeBuilder shapeBuilder;
    private FileSaveHelper fileSaveHelper;

    /**
     * Set by either rotate tool. Once true, back and close always ask before leaving, whatever
     * photoEditor.isCacheEmpty() returns.
     */
    private boolean isImageRotated = false;
    /**
     * Taken from the "bridavo.intent.extra.name" extra and empty when that extra is missing. If it
     * names an existing file, that file's bitmap replaces whatever loadImageIntoView showed.
     */
    String imagePath = "";
    /**
     * Comes from SchoolAppHelper.extraIsRotateOnly. It must be read before bindViews and before
     * the adapter is built, since both branch on it.
     */
    private boolean hideUndoRedo = false;

    private void loadImageIntoView(ImageView photoEditorImage) {
        Intent intent = getIntent();
        if (intent != null) {
            if (Intent.ACTION_EDIT.equals(intent.getAction()) || "action_nextgen_edit".equals(intent.getAction())) {
                try {
                    Uri uri = intent.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    photoEditorImage.setImageBitmap(bitmap);
                } catch (IOException exception) {
                    exception.printStackTrace();

                }
            } else {
                String intentType = intent.getType();
                if (intentType != null && intentType.startsWith("image/")) {
                    Uri imageUri = intent.getData();
                    if (imageUri != null) {
                        photoEditorImage.setImageURI(imageUri);
                    }
                }
            }
        }
    }

    /**
     * Assign variables
     */
    private void bindViews() {
        // These lookups must come before loadImageIntoView, which reads photoEditorView.
        photoEditorView = findViewById(R.id.photoEditorView);
        currentToolLabel = findViewById(R.id.txtCurrentTool);
        toolsRecyclerView = findViewById(R.id.rvConstraintTools);

        ImageView imgUndo;

        imgUndo = findViewById(R.id.imgUndo);
        imgUndo.setOnClickListener(this);

        ImageView imgRedo;
        imgRedo = findViewById(R.id.imgRedo);
        imgRedo.setOnClickListener(this);

        // Only the buttons are hidden; onClick still handles both ids.
        if (hideUndoRedo) {
            imgUndo.setVisibility(View.GONE);
            imgRedo.setVisibility(View.GONE);
        }

        ImageView imgSave;
        imgSave = findViewById(R.id.imgSave);
        imgSave.setOnClickListener(this);

        ImageView imgClose;
        imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);

    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow();
        setContentView(R.layout.activity_edit_image);

        // Read here, before bindViews, so the undo and redo buttons are already hidden when the
        // views are bound.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(SchoolAppHelper.extraIsRotateOnly)) {

            hideUndoRedo = getIntent().getExtras().getBoolean(SchoolAppHelper.extraIsRotateOnly);
        }

        bindViews();

        // The image comes from the intent data first; the file path read further down may replace
        // it.
        ImageView photoEditorImage = photoEditorView.getSource();
        loadImageIntoView(photoEditorImage);

        colorPicker = new BrushPropertiesSheet();
        shapeSheet = new ShapeSheet();

        colorPicker.setPropertiesListener(this);
        shapeSheet.setShapeListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        toolsRecyclerView.setLayoutManager(layoutManager);
        if (hideUndoRedo)
            toolsAdapter = new EditingToolsAdapter(this, this);
        else
            toolsAdapter = new EditingToolsAdapter(this);
        toolsRecyclerView.setAdapter(toolsAdapter);

        // The returned value is not stored, and the builder below always passes true.
        getIntent().getBooleanExtra("PINCH_TEXT_SCALABLE", true);


        this.photoEditor = new PhotoEditor.Builder(this, photoEditorView).setPinchTextScalable(true).build();

        // Registers this activity, which implements OnPhotoEditorListener, with the editor.
        photoEditor.setOnPhotoEditorListener(this);

        // imagePath can only be read after the editor exists, because a file found there is drawn
        // into the same source view.
        if (getIntent().getExtras() != null) {
            imagePath = getIntent().getExtras().getString("bridavo.intent.extra.name", "");

            if (getIntent().getExtras().containsKey(SchoolAppHelper.extraIsRotateOnly)) {

                hideUndoRedo = getIntent().getExtras().getBoolean(SchoolAppHelper.extraIsRotateOnly);
            }
        }


        File imgFile = new File(imagePath);


        // Decodes the whole file into memory and overrides the image set from the intent URI.
        if (imgFile.exists()) {

            Bitmap b = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

            photoEditorView.getSource().setImageBitmap(b);
        }

        fileSaveHelper = new FileSaveHelper(this);
        // Brush drawing mode combined with a ShapeBuilder makes shape drawing the default tool,
        // which matches the label set just below.
        photoEditor.setBrushDrawingMode(true);

        //here i am setting default value for shape
        shapeBuilder = new ShapeBuilder();
        photoEditor.setShape(shapeBuilder);
        currentToolLabel.setText(R.string.label_shape);

        // Restores the size and color that onBrushSizeChanged and onColorChanged saved to
        // AppPreferences, so each session starts with the last values chosen.
        photoEditor.setShape(shapeBuilder.withShapeSize(AppPreferences.getEditBrushSize(this)));
        photoEditor.setShape(shapeBuilder.withShapeColor(AppPreferences.getEditColor(this)));
    }


    /**
     * Restyles an existing text view in place with the new text and color, instead of adding a
     * second one.
     */
    private void addTextSticker(View view, String text, int colorCode) {
        TextStyleBuilder textStyleBuilder = new TextStyleBuilder();
        textStyleBuilder.withTextColor(colorCode);
        photoEditor.editText(view, text, textStyleBuilder);
        currentToolLabel.setText(R.string.label_text);
    }

    /**
     * Adds a new text view to the editor in the chosen color; only the TEXT tool calls this.
     */
    private void addText(String text, int colorCode) {
        TextStyleBuilder textStyleBuilder = new TextStyleBuilder();
        textStyleBuilder.withTextColor(colorCode);
        photoEditor.addText(text, textStyleBuilder);
        currentToolLabel.setText(R.string.label_text);
    }

    /**
     * Result of FileSaveHelper.createFile. On failure it shows the helper's error. On success
     * photoEditor.saveAsFile writes to imagePath, and only its success callback sets the result and
     * finishes. Progress is hidden on all three outcomes.
     */
    private void saveImageToUri(boolean success, String imagePath, String error, Uri uri) {
        if (success) {
            // Transparency keeps the alpha channel in the PNG, and clear-views asks the library to
            // drop its overlay views once the image is written.
            SaveSettings saveSettings = new SaveSettings.Builder()
                    .setClearViewsEnabled(true)
                    .setTransparencyEnabled(true)
                    .build();

            photoEditor.saveAsFile(imagePath, saveSettings, new PhotoEditor.OnSaveListener() {
                @Override
                public void onFailure(Exception exception) {
                    hideProgress();
                    showMessage("Failed to save Image");
                }

                @Override
                public void onSuccess(String imagePath) {
                    hideProgress();
                    showMessage("Image Saved Successfully");
                    // The saved URI becomes the displayed source, and its resolved file path is
                    // returned under SchoolAppHelper.extraUrl as a RESULT_OK result.
                    savedImageUri = uri;
                    photoEditorView.getSource().setImageURI(savedImageUri);
                    SchoolAppHelper.getPathFromUri(EditImageActivity.this, savedImageUri);

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(SchoolAppHelper.extraUrl, SchoolAppHelper.getPathFromUri(EditImageActivity.this, savedImageUri));

                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });
        } else {
            hideProgress();
            showMessage(error);
        }
    }

    /**
     * Set only in saveImageToUri's success callback; it stays null until a save succeeds.
     */
    Uri savedImageUri;

    @Override
    public void onBackPressed() {
        // Leaves at once only when photoEditor.isCacheEmpty() is true and nothing was rotated. Otherwise it
        // offers save, cancel or discard.
        if (!photoEditor.isCacheEmpty() || isImageRotated) {
            showExitConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Save runs saveImage, so the activity closes only if that save succeeds. Cancel just closes
     * the dialog. Discard finishes without calling setResult, so the caller gets Android's default
     * RESULT_CANCELED.
     */
    private void showExitConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.msg_save_image));
        builder.setPositiveButton("Save", (dialog, which) -> onSaveConfirmed(dialog, which));
        builder.setNegativeButton("Cancel", (dialog, which) -> dismissDialog(dialog, which));
        builder.setNeutralButton("Discard", (dialog, which) -> exitActivity(dialog, which));
        builder.create().show();
    }

    private void onSaveConfirmed(@NonNull DialogInterface dialog, int which) {
        saveImage();
    }

    private static void dismissDialog(@NonNull DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void exitActivity(@NonNull DialogInterface dialog, int which) {
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Close reuses onBackPressed, so the close button and the back key apply the same
        // unsaved-changes check.
        switch (view.getId()) {
            case R.id.imgUndo:
                photoEditor.undo();
                break;

            case R.id.imgSave:
                saveImage();
                break;

            case R.id.imgClose:
                onBackPressed();
                break;

            case R.id.imgRedo:
                photoEditor.redo();
                break;


        }
    }

    /**
     * Rotates the bitmap returned by saveAsBitmap, which already includes the drawings and text.
     * The rotated image replaces the source, so a 1200×800 image becomes 800×1200. The final true
     * turns on filtering.
     */
    private void rotateBitmapLeft(@NonNull Bitmap bitmapOriginal) {
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmapOriginal, 0, 0, bitmapOriginal.getWidth(), bitmapOriginal.getHeight(), matrix, true);
        photoEditorView.getSource().setImageBitmap(rotatedBitmap);
    }

    /**
     * Same as rotateBitmapLeft but clockwise; repeated calls add up, so four right turns return
     * the original orientation.
     */
    private void rotateBitmapRight(@NonNull Bitmap bitmapOriginal) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmapOriginal, 0, 0, bitmapOriginal.getWidth(), bitmapOriginal.getHeight(), matrix, true);
        photoEditorView.getSource().setImageBitmap(rotatedBitmap);
    }

    private void saveImage() {
        // A millisecond-timestamp name gives each save a new PNG file, unless two saves start in
        // the same millisecond.
        String fileName = System.currentTimeMillis() + ".png";
        int writePermissionGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        boolean hasStoragePermission = writePermissionGranted == PackageManager.PERMISSION_GRANTED;

        // With permission granted or not needed, progress is shown here and hidden by one of
        // saveImageToUri's three outcomes. Otherwise a permission request is made, and
        // onPermissionResult calls saveImage again if it is granted.
        if (hasStoragePermission || FileSaveHelper.isWritePermissionNotNeeded()) {
            showProgress("Saving...");
            fileSaveHelper.createFile(fileName, (success, imagePath, error, uri) -> saveImageToUri(success, imagePath, error, uri));
        } else {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    /**
     * Does nothing for null, or when isAdded() is true.
     */
    private void showBottomSheetIfNotShown(BottomSheetDialogFragment bottomSheet) {
        if (bottomSheet != null && !bottomSheet.isAdded()) {
            bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
        }
    }

    float rotationDegrees = 90;
    float rotationAngle = 90;

    @Override
    public void onToolSelected(ToolType tool) {
        // Each rotate tool asks photoEditor.saveAsBitmap for the current bitmap. The image counts as rotated
        // only when onBitmapReady delivers it; on failure a toast is shown and isImageRotated is unchanged.
        switch (tool) {
            case ROTATE_LEFT:


                photoEditor.saveAsBitmap(new OnSaveBitmap() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        isImageRotated = true;
                        EditImageActivity.this.rotateBitmapLeft(bitmap);
                    }

                    public void onFailure(@NonNull Exception e) {

                        Toast.makeText(EditImageActivity.this, "We are facing this exception on your device " + e, Toast.LENGTH_SHORT).show();
                    }
                });
                break;

            case ROTATE_RIGHT:
                photoEditor.saveAsBitmap(new OnSaveBitmap() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        isImageRotated = true;
                        EditImageActivity.this.rotateBitmapRight(bitmap);
                    }

                    public void onFailure(@NonNull Exception e) {

                        Toast.makeText(EditImageActivity.this, "We are facing this exception on your device " + e, Toast.LENGTH_SHORT).show();
                    }
                });

                break;

            case SHAPE:
                // Turns brush drawing mode back on, which also leaves eraser mode, and shows the
                // shape sheet unless it is already added.
                photoEditor.setBrushDrawingMode(true);
                shapeBuilder = new ShapeBuilder();
                photoEditor.setShape(shapeBuilder);
                currentToolLabel.setText(R.string.label_shape);
                showBottomSheetIfNotShown(shapeSheet);
                break;
            case ERASER:
                // Stays in eraser mode until SHAPE is chosen again, because only that case turns
                // shape drawing back on.
                photoEditor.brushEraser();
                currentToolLabel.setText(R.string.label_eraser_mode);
                break;

            // New text goes through addText. Editing a placed text goes through onEditTextChangeListener and
            // addTextSticker instead.
            case TEXT:
                TextEditorDialog textEditorDialogFragment = TextEditorDialog.showNew(this);
                textEditorDialogFragment.setOnTextEditListener((inputText, colorCode) -> addText(inputText, colorCode));
                break;
        }
    }


    @Override
    public void onColorChanged(int colorCode) {
        // Applies to the current builder and saves the color, so onCreate starts the next session
        // with it.
        photoEditor.setShape(shapeBuilder.withShapeColor(colorCode));
        AppPreferences.setEditColor(this, colorCode);
        currentToolLabel.setText(R.string.label_brush);
    }

    @Override
    public void onOpacityChanged(int opacity) {
        // Opacity is not saved to AppPreferences, so a new session starts with the builder's
        // default opacity.
        photoEditor.setShape(shapeBuilder.withShapeOpacity(opacity));
        currentToolLabel.setText(R.string.label_brush);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        // The size is saved the same way as the color and read back by onCreate.
        photoEditor.setShape(shapeBuilder.withShapeSize(brushSize));
        AppPreferences.setEditBrushSize(this, brushSize);
        currentToolLabel.setText(R.string.label_brush);
    }

    @Override
    public void onShapePicked(ShapeType shapeType) {
        // The shape type is not saved and is lost when SHAPE replaces the builder.
        photoEditor.setShape(shapeBuilder.withShapeType(shapeType));
    }


    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
        // The dialog opens with the tapped text and its color, and its result restyles that same
        // rootView through addTextSticker.
        TextEditorDialog textEditorDialogFragment = TextEditorDialog.showEdit(this, text, colorCode);
        textEditorDialogFragment.setOnTextEditListener((inputText, colorCodeSettings) -> {
            addTextSticker(rootView, inputText, colorCodeSettings);
        });
    }

    @Override
    public void onAddViewListener(@NonNull ViewType viewType, int numberOfAddedViews) {
        // The add, remove and change callbacks only log; none of them changes activity state.
        Log.d(TAG, "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onRemoveViewListener(@NonNull ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onStartViewChangeListener(@NonNull ViewType viewType) {
        Log.d(TAG, "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onStopViewChangeListener(@NonNull ViewType viewType) {
        Log.d(TAG, "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onTouchSourceImage(MotionEvent event) {
    }


    @Override
    public void onPermissionResult(boolean isGranted, String permission) {
        // A denied permission does nothing, so the user has to press save again; on grant,
        // saveImage checks the permission again before saving.
        if (isGranted) {
            saveImage();
        }
    }
}
