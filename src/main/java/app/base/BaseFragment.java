package app.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: ButterKnife binding of the fragment's views (undone when the view
 * is destroyed) and a back hook the host activity offers the back press to.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    /**
     * Binds the fields and click handlers of this fragment to the views under view.
     */
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    protected void bindView(View view) {
        bindViews(view);
    }

    protected void bindButterKnife(View view) {
        bindViews(view);
    }

    /**
     * Returns true when the fragment has dealt with the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    public boolean handleBackPress() {
        return onBackPressed();
    }

    public boolean handleBackPressed() {
        return onBackPressed();
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public Context getHostContext() {
        return getContext();
    }

    /**
     * Passes a back press to the host activity.
     */
    protected void navigateBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
