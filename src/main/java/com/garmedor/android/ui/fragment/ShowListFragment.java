/*
 * Shows the list of shows in a ShowListView and lets the user edit or delete an entry from a
 * long-press context menu. Incoming and saved state are passed to the view, which does the actual
 * work.
 */
package com.garmedor.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.ui.view.ShowListView;

public class ShowListFragment extends Fragment {
    protected Bundle       mCreateInstance;
    protected ShowListView mListView;
    
    @Override
    public View onCreateView(LayoutInflater pInflater, @Nullable ViewGroup pContainer,
            @Nullable Bundle savedInstanceState) {
        AnalyticsManager.screen(AnalyticsReference.SHOWS_SCREEN);
        mListView = (ShowListView) pInflater.inflate(R.layout.show_list, pContainer, false);
        // Fragment arguments are loaded first. mCreateInstance is loaded next; nothing in this
        // class assigns it, so it holds whatever the host set, or null.
        if(getArguments() != null){
        	mListView.onLoad(getArguments());
        }
        mListView.onLoad(mCreateInstance);
        mListView.registerForContextMenu(this);
        return mListView;
    }
    
    /**
     * Saves the list view's state into the given bundle. It can only be called after onCreateView
     * has created mListView.
     */
    public void onSave(Bundle pBundle) {
        mListView.onSave(pBundle);
    }
    
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        getActivity().getMenuInflater().inflate(R.menu.context_menu, menu);
        menu.setHeaderTitle(R.string.menu_show_options);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem pItem) {
        AdapterView.AdapterContextMenuInfo aInfo = (AdapterView.AdapterContextMenuInfo) pItem.getMenuInfo();
        // Defaults to edit, so any item other than delete, unknown ids included, reaches the view
        // as an edit of the pressed row.
        boolean aEdit = true;
        
        switch (pItem.getItemId()) {
            case R.id.menu_context_edit:
                aEdit = true;
                break;
            case R.id.menu_context_delete:
                aEdit = false;
                break;
            default:
                break;
        }
        
        mListView.onContextSelected(aEdit, aInfo.position);
        return true;
    }
}
