package com.garmedor.android.logic;

import com.garmedor.android.logic.editShowUrl.RemoteSave;
import com.garmedor.android.logic.editShowUrl.UrlAccess;

import java.util.regex.Pattern;

/**
 * Edits the last part of a show's URL. The part up to the last '/' is the fixed prefix; the
 * backend checks the new part is free, and the full URL goes back on success.
 */
public class ShowUrlPresenter {
    /** Letters, digits, '-' and '_': what can stand in a URL path segment as it is. */
    protected static final Pattern VALID_PART = Pattern.compile("[A-Za-z0-9_-]+");

    public interface View {
        enum Error {
            Duplicate,
            Invalid,
            ServerError
        }

        void setUrlPrefix(String urlPrefix);

        void setEditableUrl(String editableUrl);

        void displayError(Error error);

        void close(String url);

        void displaySaving();
    }

    protected UrlAccess mAccess;
    protected RemoteSave mRemoteSave;
    protected View mView;
    protected String mPrefix = "";

    public ShowUrlPresenter(UrlAccess pAccess, RemoteSave pRemoteSave) {
        mAccess = pAccess;
        mRemoteSave = pRemoteSave;
    }

    public void takeView(View pView) {
        mView = pView;
        String aUrl = mAccess.getCurrentUrl();
        if (aUrl == null) {
            aUrl = "";
        }
        int aSplit = aUrl.lastIndexOf('/') + 1;
        mPrefix = aUrl.substring(0, aSplit);
        mView.setUrlPrefix(mPrefix);
        mView.setEditableUrl(aUrl.substring(aSplit));
    }

    public void newUrl(String pUrl) {
        if (pUrl == null || !VALID_PART.matcher(pUrl).matches()) {
            mView.displayError(View.Error.Invalid);
            return;
        }
        mView.displaySaving();
        mRemoteSave.save(mPrefix, pUrl);
    }

    /** The backend's answer to a save; pUrl is the part that was saved. */
    public void onSaveResult(RemoteSave.Result pResult, String pUrl) {
        switch (pResult) {
            case Success:
                mView.close(mPrefix + pUrl);
                break;
            case DuplicateUrl:
                mView.displayError(View.Error.Duplicate);
                break;
            default:
                mView.displayError(View.Error.ServerError);
                break;
        }
    }
}
