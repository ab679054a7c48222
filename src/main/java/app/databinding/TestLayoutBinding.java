package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

/**
 * Binding for the test content layout, which holds no view the screen reads. Instances come only
 * from bind.
 */
public final class TestLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  private TestLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static TestLayoutBinding bind(@NonNull View rootView) {
    return new TestLayoutBinding((RelativeLayout) rootView);
  }
}
