/*
 * Checks ShowUrlPresenter's edit flow. It splits the current URL into a fixed prefix and an
 * editable last part, rejects an invalid part without saving it, saves a valid one, reports a
 * duplicate, and closes with the full URL on success. View calls and saves go into one list, so
 * their relative order is checked too.
 */
package com.garmedor.android.logic;

import static org.junit.Assert.assertEquals;

import com.garmedor.android.logic.editShowUrl.RemoteSave;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ShowUrlPresenterTest {

    @Test public void onlyAValidPartIsSavedAndTheFullUrlComesBack() {
        List<String> aShown = new ArrayList<>();
        ShowUrlPresenter.View aView = (ShowUrlPresenter.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ShowUrlPresenter.View.class},
                (p, m, a) -> aShown.add(m.getName() + (a == null ? "" : " " + a[0])) ? null : null);
        // The first lambda supplies the current URL. The second stands in for the remote save and
        // logs the prefix and part it was given.
        ShowUrlPresenter aPresenter = new ShowUrlPresenter(() -> "https://shows.example/party/old-name",
                (pPrefix, pUrl) -> aShown.add("save " + pPrefix + " " + pUrl));

        aPresenter.takeView(aView);
        // The space and "!" make this part invalid, so it is never saved.
        aPresenter.newUrl("new name!");
        aPresenter.newUrl("new-name");
        // A duplicate result shows an error and leaves the view open; only Success leads to close.
        aPresenter.onSaveResult(RemoteSave.Result.DuplicateUrl, "new-name");
        aPresenter.onSaveResult(RemoteSave.Result.Success, "new-name");

        // The prefix is the URL up to and including its last slash, and the close call gets that
        // prefix plus the saved part.
        assertEquals(List.of("setUrlPrefix https://shows.example/party/", "setEditableUrl old-name",
                "displayError Invalid", "displaySaving", "save https://shows.example/party/ new-name",
                "displayError Duplicate", "close https://shows.example/party/new-name"), aShown);
    }
}
