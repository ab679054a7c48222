/*
 * Gathers a video entry form under a LinearLayout root: three EditText fields, each with a
 * FloatLabelLayout holder, plus save and cancel buttons. bind checks all eight ids in a fixed
 * order and throws a NullPointerException carrying the resource name of the first one absent.
 * Otherwise it builds an immutable holder of the references. VideoBinding calls bind on its nested
 * container, so these lookups run against that container rather than the whole screen.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;
import com.bridavo.ui.widget.FloatLabelLayout;

public final class VideoFormBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final FloatLabelLayout chapterHolder;

  @NonNull
  public final EditText edtChapter;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final EditText edtYoutubelink;

  @NonNull
  public final FloatLabelLayout titleHolder;

  @NonNull
  public final FloatLabelLayout youtubelinkHolder;

  /**
   * Holder and field arguments share types (three FloatLabelLayouts, three EditTexts), so their
   * positions here and in the call at the end of bind must stay aligned. A mismatch compiles but
   * assigns the wrong view.
   */
  private VideoFormBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull FloatLabelLayout chapterHolder,
      @NonNull EditText edtChapter, @NonNull EditText edtTitle, @NonNull EditText edtYoutubelink,
      @NonNull FloatLabelLayout titleHolder, @NonNull FloatLabelLayout youtubelinkHolder) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.chapterHolder = chapterHolder;
    this.edtChapter = edtChapter;
    this.edtTitle = edtTitle;
    this.edtYoutubelink = edtYoutubelink;
    this.titleHolder = titleHolder;
    this.youtubelinkHolder = youtubelinkHolder;
  }

  @NonNull
  public static VideoFormBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Checks run btnCancel, btnSave, chapter_holder, edtChapter, edtTitle, edtYoutubelink,
    // title_holder, youtubelink_holder. If edtChapter and title_holder are both absent, the break
    // happens at edtChapter, the fourth check, and title_holder is never looked up.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Holder ids are snake_case while the field ids are camelCase. Each R.id constant must match
      // the layout's spelling, and the Java field name is camelCase either way.
      id = R.id.chapter_holder;
      FloatLabelLayout chapterHolder = ViewBindings.findChildViewById(rootView, id);
      if (chapterHolder == null) {
        break missingId;
      }

      id = R.id.edtChapter;
      EditText edtChapter = ViewBindings.findChildViewById(rootView, id);
      if (edtChapter == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.edtYoutubelink;
      EditText edtYoutubelink = ViewBindings.findChildViewById(rootView, id);
      if (edtYoutubelink == null) {
        break missingId;
      }

      id = R.id.title_holder;
      FloatLabelLayout titleHolder = ViewBindings.findChildViewById(rootView, id);
      if (titleHolder == null) {
        break missingId;
      }

      id = R.id.youtubelink_holder;
      FloatLabelLayout youtubelinkHolder = ViewBindings.findChildViewById(rootView, id);
      if (youtubelinkHolder == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown after every lookup has passed.
      return new VideoFormBinding((LinearLayout) rootView, btnCancel, btnSave, chapterHolder,
          edtChapter, edtTitle, edtYoutubelink, titleHolder, youtubelinkHolder);
    }
    // id holds the failed lookup, so the message names exactly the view where the search stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
