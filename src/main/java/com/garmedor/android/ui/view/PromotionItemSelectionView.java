/*
 * Presents a promotion's item choices in a list and reports the presenter's state through it. The
 * constructor binds the list inside a supplied root view and makes the injected adapter both its
 * data source and its item-click handler. After that, the presenter drives the view through
 * setPresenter, setTitle, setSelectedAndTotal, refresh and the error dialog. The presenter, title
 * and counts are all held by the adapter, so most calls here forward to it and rely on
 * notifyDataSetChanged to redraw.
 */
package com.garmedor.android.ui.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmedor.android.R;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.logic.PromotionSelectionPresenter;
import com.garmedor.android.ui.adapters.PromotionItemSelectionAdapter;

import java.util.Iterator;

import javax.inject.Inject;

public class PromotionItemSelectionView implements PromotionSelectionPresenter.View {

  protected PromotionSelectionPresenter mPresenter;
  @BindView(android.R.id.list)
  protected ListView mListView;
  protected PromotionItemSelectionAdapter mAdapter;
  protected AlertDialog.Builder mBuilder;
  protected View mLoading;
  protected int mSelected = 0;
  protected int mTotal = 0;

  @Inject
  PromotionItemSelectionView(View view, PromotionItemSelectionAdapter adapter) {
    // Binding must come first, because mListView stays null until ButterKnife fills it from the
    // given root.
    ButterKnife.bind(this, view);
    mAdapter = adapter;
    mBuilder = new AlertDialog.Builder(view.getContext());
    mListView.setAdapter(mAdapter);
    // The adapter handles item taps itself, so disableSelection only has to remove this listener
    // to stop further choices.
    mListView.setOnItemClickListener(mAdapter);
    mLoading = view.findViewById(android.R.id.empty);
  }

  @Override public void setPresenter(PromotionSelectionPresenter presenter) {
    mPresenter = presenter;
    mAdapter.setPresenter(presenter);
    mAdapter.notifyDataSetChanged();
  }

  @Override public void setTitle(Promotion.Type type, String amount) {
    mAdapter.setPromotion(type, amount);
  }

  @Override public void setLoading(boolean loading) {
    // INVISIBLE rather than GONE keeps the indicator's space in the layout.
    mLoading.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
  }

  @Override public void setSelectedAndTotal(int selected, int total) {
    mSelected = selected;
    mTotal = total;
    mAdapter.setAmounts(mSelected, mTotal);
  }

  @Override public void refresh() {
    mAdapter.notifyDataSetChanged();
  }

  @Override public void disableSelection() {
    mListView.setOnItemClickListener(null);
  }

  @Override public void displayError(Error error) {
    String message;
    // The builder is kept across calls, so a title set by an earlier FuturePicked alert is cleared
    // here before other errors reuse it.
    mBuilder.setTitle(null);
    switch (error.type) {
      case AlreadySelected:
        message = mListView.getContext().getString(R.string.message_item_already_chosen, error.args.get(0));
        mBuilder.setMessage(message);
        break;
      case TooMany:
        message = mListView.getContext().getString(R.string.message_too_many_items_for_promotion, error.args.get(0));
        mBuilder.setMessage(message);
        break;
      case FuturePicked:
        StringBuilder builder = new StringBuilder();
        Iterator<String> it = error.args.iterator();
        // The first next() runs before any hasNext() check, so FuturePicked needs at least one
        // arg; with ["A","B","C"] the text becomes "A and B and C".
        do {
          if (builder.length() == 0) {
            builder.append(it.next());
          } else {
            builder.append(" and ").append(it.next());
          }
        }
        while (it.hasNext());
        message = mListView.getContext().getString(R.string.message_bb_claimed, builder.toString());
        mBuilder.setTitle(R.string.title_alert);
        mBuilder.setMessage(message);
        break;
    }
    mBuilder.setPositiveButton(R.string.button_okay, null);
    mBuilder.show();
  }

}
