/*
 * Shows the student contacts passed in the launching intent, sorted by name and searchable, and
 * lets the user start a call from a row's phone icon. onCreate binds the views, builds the
 * adapter, reads and sorts the contact list, and fills the adapter. Two search paths filter the
 * full contactList into the adapter: the keyboard search action and every text change. A phone tap
 * stores the contact in selectedContact and then either shows the call confirmation or requests
 * phone permission with code 4; onRequestPermissionsResult reads that contact back once permission
 * is granted.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.StudentContactAdapter;

import app.school.model.StudentContact;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StudentContactNumberActivity extends BaseActivity {

  @BindView(R.id.recyclerPreviousWork)
  RecyclerView mRecyclerView;
  @BindView(R.id.headerbar)
  LinearLayout layoutHeader;
  @BindView(R.id.edtSearch)
  EditText edtSearch;
  @BindView(android.R.id.empty)
  TextView mTxtEmpty;
  private StudentContactAdapter adapter;
  /**
   * The full, unfiltered list from the intent. Each search filters from this list and never from
   * the adapter's contents, so clearing the query can restore every entry.
   */
  ArrayList<StudentContact> contactList;
  /**
   * Set on each phone tap and read after the permission result. It is the only link between the
   * tap and the call made later.
   */
  private StudentContact selectedContact;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_list;
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Fills the @BindView fields, which every later step in this method relies on.
    ButterKnife.bind(this);

    if (hasToolbar()) {
      setSupportActionBar(getToolbar());
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
      getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Contacts"));
    }

    SchoolAppHelper.setEditTextDrawableLeft(edtSearch, R.drawable.ic_search_black_24dp, this);

    layoutHeader.setVisibility(View.VISIBLE);

    mRecyclerView.setHasFixedSize(true);

    adapter = new StudentContactAdapter(new StudentContactAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, StudentContact contact) {
        // Only the phone icon reacts; taps elsewhere in a row are ignored.
        if (view.getId() == R.id.imgPhone) {
          selectedContact = contact;

          if (PermissionUtils.hasPermissions(StudentContactNumberActivity.this, PermissionUtils.PHONE_PERMISSIONS)) {
            SchoolAppHelper.showCallConfirmation(StudentContactNumberActivity.this, contact.getContactNo());
          } else {
            // When the system says a rationale should be shown, the request waits until the user
            // presses OK on a snackbar that stays until dismissed. Otherwise the request is made
            // at once.
            if (PermissionUtils.shouldShowRationale(StudentContactNumberActivity.this, PermissionUtils.PHONE_PERMISSIONS)) {
              Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                  Snackbar.LENGTH_INDEFINITE)
                  .setAction(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      requestPhonePermission();
                    }
                  })
                  .show();
            } else {
              requestPhonePermission();
            }
          }
        }
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // When the name extra is present, its value is added after "Contacts - " in the title;
      // otherwise the plain capitalized title is kept.
      if (bundle.containsKey("bridavo.intent.extra.name")) {
        if (hasToolbar()) {
          getSupportActionBar().setTitle("Contacts - " + bundle.getString("bridavo.intent.extra.name"));
        }
      } else {
        if (hasToolbar()) {
          getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Contacts"));
        }
      }
      contactList = bundle.getParcelableArrayList("bridavo.intent.extra.STUDENT_CONTACT_LIST");

      // Sorts by student name ignoring case. With the lowercase copies, "adam" comes before "Bob";
      // a plain compareTo would put "Bob" first because uppercase letters have lower code points.
      Collections.sort(contactList, new Comparator<StudentContact>() {
        @Override
        public int compare(StudentContact contact, StudentContact current) {
          return contact.getStudentName().toLowerCase()
              .compareTo(current.getStudentName().toLowerCase());
        }
      });

      // An empty list shows the empty text instead of filling the adapter.
      if (contactList.size() > 0) {
        adapter.addItems(contactList);
        adapter.notifyDataSetChanged();
      } else {
        mTxtEmpty.setVisibility(View.VISIBLE);
      }
    } else {
      mTxtEmpty.setVisibility(View.VISIBLE);
    }

    edtSearch.setVisibility(View.VISIBLE);
    edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the keyboard search action filters here. Other editor actions return false so their
        // default handling still runs.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
          ArrayList<StudentContact> filterList = new ArrayList<>();
          if (contactList != null && contactList.size() > 0) {
            for (int j = 0; j < contactList.size(); j++) {
              // Case-insensitive substring match: the query "an" matches both "Daniel" and
              // "ANITA".
              if (contactList.get(j).getStudentName().toLowerCase()
                  .contains(edtSearch.getText().toString().toLowerCase())) {
                filterList.add(contactList.get(j));
              }
            }

            // Reached only when contactList has entries; otherwise the adapter and the empty view
            // are left as they were.
            adapter.clearItems();
            if (filterList.size() > 0) {
              adapter.addItems(filterList);
              mTxtEmpty.setVisibility(View.GONE);
            } else {
              mTxtEmpty.setVisibility(View.VISIBLE);
            }
          }
          return true;
        }
        return false;
      }
    });

    edtSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Applies the same filter on every keystroke, so results update without pressing search.
        if (s.length() > 0) {
          ArrayList<StudentContact> filterList = new ArrayList<>();
          if (contactList != null && contactList.size() > 0) {
            for (int j = 0; j < contactList.size(); j++) {
              if (contactList.get(j).getStudentName().toLowerCase()
                  .contains(s.toString().toLowerCase())) {
                filterList.add(contactList.get(j));
              }
            }

            adapter.clearItems();
            if (filterList.size() > 0) {
              adapter.addItems(filterList);
              mTxtEmpty.setVisibility(View.GONE);
            } else {
              mTxtEmpty.setVisibility(View.VISIBLE);
            }
          }
        } else {
          // An empty query puts the full sorted list back into the adapter.
          adapter.clearItems();
          adapter.addItems(contactList);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Item id 1 and the Up arrow both close the screen.
      case 1:
        finish();
        return true;

      case android.R.id.home:
        finish();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // 4 is the request code passed by requestPhonePermission.
    if (requestCode == 4) {
      Snackbar snackbarResult = null;

      if (PermissionUtils.allGranted(grantResults)) {
        // Permission granted.
        snackbarResult = Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT);
        // The call confirmation opens only once the "granted" snackbar has appeared. It uses the
        // contact stored at tap time.
        snackbarResult.addCallback(new Snackbar.Callback() {
          @Override
          public void onShown(Snackbar snackbar) {
            super.onShown(snackbar);
            SchoolAppHelper.showCallConfirmation(StudentContactNumberActivity.this, selectedContact.getContactNo());
          }
        });
      } else {
        // Permission denied.
        snackbarResult = Snackbar.make(mTxtEmpty, "Permissions not granted. ", Snackbar.LENGTH_LONG);
        snackbarResult.addCallback(new Snackbar.Callback() {
          @Override
          public void onDismissed(Snackbar snackbar, int event) {
            super.onDismissed(snackbar, event);
          }
        });
      }
      snackbarResult.show();
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  private void requestPhonePermission() {
    // Runtime permission requests exist only from API 23 (M). On older versions nothing is
    // requested here, because permissions are granted at install time.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestPermissions(PermissionUtils.PHONE_PERMISSIONS, 4);
    }
  }
}
