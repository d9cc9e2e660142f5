/*
 * Shows the list of shows as a layout view whose rows, count and actions all come from an injected
 * presenter. The constructor injects from the hosting activity's graph and treats that same
 * context as the add-button delegate, so it must be a ShowListDashboardActivity that also
 * implements ShowAddDelegate. After inflation the view binds its children, wires the adapter and
 * click handlers, and registers with the presenter. The presenter then calls back to refresh, open
 * dialogs and toggle the add button, and detaching unregisters it. onSave and onLoad carry the
 * presenter's state plus the scroll position and checked row through a Bundle.
 */
package com.garmedor.android.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmedor.android.R;
import com.garmedor.android.data.model.ShowLogic;
import com.garmedor.android.logic.ShowListPresenter;
import com.garmedor.android.ui.ShowListDashboardActivity;
import com.garmedor.android.ui.fragment.DeletingShowDialogFragment;
import com.garmedor.android.ui.fragment.ShowAddDelegate;
import com.garmedor.android.ui.widget.individualorder.JavaBundleImpl;
import com.garmedor.android.util.Utils;
import com.garmedor.android.view.ShowItemView;

import javax.inject.Inject;

public class ShowListView extends LinearLayout
    implements ShowListPresenter.View, View.OnClickListener,
    AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener {

  /**
   * Bundle keys for the first visible row, that row's pixel offset from the list top, and the
   * checked row.
   */
  protected static final String POSITION = "position";
  protected static final String LIST_OFFSET = "listOffset";
  protected static final String ITEM_SELECTION = "itemSelection";


  @Inject
  protected ShowListPresenter mPresenter;

  @BindView(R.id.emptyView)
  protected LinearLayout mEmpty;
  @BindView(R.id.showListView)
  protected ListView mListView;
  protected ShowAdapter mAdapter;
  protected DeletingShowDialogFragment mDeletingDialog = null;
  protected ShowAddDelegate mAddDelegate;


  public ShowListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    ((ShowListDashboardActivity) context).getGraph().inject(this);
    // Injection into mPresenter has already run by here, so onFinishInflate can use it; this cast
    // throws if the host does not implement ShowAddDelegate.
    mAddDelegate = (ShowAddDelegate) context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Skipped when rendered by a layout editor; only at run time are the children bound and the
    // view given to the presenter.
    if (!isInEditMode()) {
      ButterKnife.bind(this);
      mAdapter = new ShowAdapter(mPresenter);
      mListView.setAdapter(mAdapter);
      mListView.setOnItemClickListener(this);
      mListView.setOnItemLongClickListener(this);
      // Single choice mode keeps one row highlighted, which onItemClick and onItemLongClick set
      // and onSave records.
      mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

      mAddDelegate.setAddOnClick(this);
      // Registering last means the presenter's first callbacks find the adapter and listeners
      // already wired.
      mPresenter.takeView(this);
    }
  }

  public void onLoad(Bundle bundle) {
    JavaBundleImpl jb = (bundle == null) ? null : new JavaBundleImpl(bundle);
    // A null bundle reaches the presenter as null, meaning there is no saved state.
    mPresenter.onLoad(jb);
    if (bundle != null) {
      // Scroll is restored only when both keys are present; ITEM_SELECTION is checked separately,
      // so either can be restored alone.
      if (bundle.containsKey(POSITION) && bundle.containsKey(LIST_OFFSET)) {
        setPosition(bundle.getInt(POSITION), bundle.getInt(LIST_OFFSET));
      }
      if (bundle.containsKey(ITEM_SELECTION)) {
        setItemChecked(bundle.getInt(ITEM_SELECTION));
      }
    }
  }

  public void onSave(Bundle bundle) {
    mPresenter.onSave(new JavaBundleImpl(bundle));
    bundle.putInt(POSITION, mListView.getFirstVisiblePosition());

    int listOffset = 0;
    // The offset is the top edge of the first child, often negative when that row is partly
    // scrolled off; an empty list has no child and saves 0. For example, first visible position 5
    // with its top at -30 restores row 5 shifted 30 pixels up.
    View topView = mListView.getChildAt(0);
    if (topView != null) {
      listOffset = topView.getTop();
    }
    bundle.putInt(LIST_OFFSET, listOffset);
    // Saves the list's checked position; when nothing is checked, ListView returns
    // INVALID_POSITION.
    bundle.putInt(ITEM_SELECTION, mListView.getCheckedItemPosition());
  }

  public void registerForContextMenu(Fragment fragment) {
    fragment.registerForContextMenu(mListView);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Pairs with takeView in onFinishInflate so the presenter stops calling a detached view.
    mPresenter.dropView(this);
  }

  @Override public void refresh() {
    mAdapter.notifyDataSetChanged();
  }

  @Override public void displayNewShow(final ShowLogic[] showTypes) {
    // The dialog lists names in the same order as showTypes, so the clicked index passed to
    // onAddShow identifies the chosen ShowLogic.
    CharSequence[] types = new CharSequence[showTypes.length];
    int i = 0;
    for (ShowLogic show : showTypes) {
      types[i++] = show.getName();
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(R.string.title_new_show);
    builder.setItems(types, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        mPresenter.onAddShow(which);
      }
    });
    builder.create().show();
  }

  /**
   * The loading flag is accepted but produces no visible change in this view.
   */
  @Override public void setLoading(boolean loading) {

  }


  @Override public void displayOfflineError() {
    (new AlertDialog.Builder(getContext())
        .setTitle(R.string.title_not_available_offline)
        .setMessage(getContext().getString(R.string.message_offline_show_delete))
        .setPositiveButton(R.string.button_okay, null)
        .create()
    ).show();
  }

  @Override public void displayDeletingShow(boolean display) {
    if (display) {
      mDeletingDialog = new DeletingShowDialogFragment();
      ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction().add(mDeletingDialog, "DeletingDialog").commit();
    } else {
      if (mDeletingDialog != null) {
        mDeletingDialog.dismiss();
        mDeletingDialog = null;
      } else {
        // When the field is null, for example after this view was recreated while the dialog
        // stayed in the fragment manager, the dialog is found by the tag it was added under and
        // dismissed.
        mDeletingDialog = (DeletingShowDialogFragment) ((FragmentActivity) getContext()).getSupportFragmentManager().findFragmentByTag("DeletingDialog");
        if (mDeletingDialog != null) {
          mDeletingDialog.dismiss();
        }
      }
    }
  }

  @Override public void setAddEnabled(boolean value) {
    mAddDelegate.setAddEnabled(value);
  }

  @Override
  public void displayShowHasSubmittedOrders() {
    (new AlertDialog.Builder(getContext())
        .setTitle(R.string.title_show_has_submitted_orders)
        .setMessage(R.string.label_show_has_submitted_orders)
        .setPositiveButton(
            R.string.button_okay
            , null)
        .create()
    ).show();
  }

  public void setPosition(final int position, final int listOffset) {
    // Posting defers the scroll to a later pass on the UI thread instead of applying it during
    // onLoad.
    mListView.post(new Runnable() {
      @Override
      public void run() {
        mListView.setSelectionFromTop(position, listOffset);
      }
    });
  }

  public void setItemChecked(final int itemPosition) {
    mListView.post(new Runnable() {
      @Override
      public void run() {
        mListView.setItemChecked(itemPosition, true);
      }
    });
  }

  @Override public void onClick(View v) {
    mPresenter.onAdd();
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    mListView.setItemChecked(position, true);
    mPresenter.onItemSelect(position);
  }

  @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    mListView.setItemChecked(position, true);
    // Returning false leaves the long press unconsumed, so the context menu registered through
    // registerForContextMenu can open; when the presenter declines, true consumes it.
    return !mPresenter.displayContext(position);
  }

  /**
   * An edit goes to the presenter at once; a delete is sent only after the user confirms, and the
   * activity is notified right after.
   */
  public void onContextSelected(boolean isEdit, final int position) {
    if (isEdit) {
      mPresenter.onEditShow(position);
    } else {
      AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
      alert.setTitle(R.string.title_confirm_dialog)
          .setMessage(R.string.message_confirm_delete_show)
          .setPositiveButton(R.string.button_okay, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              mPresenter.onDeleteShow(position);
              ((ShowListDashboardActivity) getContext()).onDelete();
            }
          })
          .setNegativeButton(R.string.label_cancel, null)
          .show();
    }
  }

  protected static class ShowItem implements ShowItemView {

    protected TextView mDate;
    protected TextView mName;
    protected TextView mNumber;
    protected ImageView mStatus;

    protected ShowItem(View view) {
      // The holder is stored as the row's tag so ShowAdapter.getView can reuse it for recycled
      // rows.
      view.setTag(this);
      mName = (TextView) view.findViewById(R.id.showFirstAndLastName);
      mDate = (TextView) view.findViewById(R.id.showDateAndTime);
      mNumber = (TextView) view.findViewById(R.id.showKey);
      mStatus = (ImageView) view.findViewById(R.id.showIcon);
    }

    @Override public void setStatusIcon(ShowState state) {
      mStatus.setImageResource(Utils.getStatusIcon(state));
    }

    @Override public void setShowName(String s) {
      throw new IllegalAccessError("Method should not be used");
    }

    /**
     * Hosts text is written to the field found by R.id.showFirstAndLastName.
     */
    @Override public void setShowHosts(String s) {
      mName.setText(s);
    }

    @Override public void setShowDate(String s) {
      mDate.setText(s);
    }

    @Override public void setShowNumber(String s) {
      mNumber.setText(s);
    }

    /**
     * Clears the selected state of the number and date fields; getView calls this after each
     * populate.
     */
    public void reset() {
      mNumber.setSelected(false);
      mDate.setSelected(false);
    }
  }

  protected static class ShowAdapter extends BaseAdapter {

    protected ShowListPresenter mPresenter;

    public ShowAdapter(ShowListPresenter presenter) {
      mPresenter = presenter;
    }

    /**
     * Count, row content and positions all come from the presenter; getItem and getItemId return
     * placeholders, so the position is the only link between a row and its data.
     */
    @Override public int getCount() {
      return mPresenter.getCount();
    }

    @Override public Object getItem(int position) {
      return null;
    }

    @Override public long getItemId(int position) {
      return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ShowItem item;
      // A new row is inflated only when no recycled view is given; otherwise the holder set in
      // ShowItem's constructor is read back from the tag.
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_row_layout, parent, false);
        item = new ShowItem(convertView);
      } else {
        item = (ShowItem) convertView.getTag();
      }
      mPresenter.onPopulate(position, item);
      item.reset();
      return convertView;
    }
  }
}
