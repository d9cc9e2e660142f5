/*
 * Returns the saved username and password from SecureAccess as a two-element array. It returns
 * null once the current time reaches AuthTimeoutProvider's timeout, or when the stored credentials
 * are not exactly two entries, such as the empty array SecureAccess gives when nothing can be
 * read.
 */
package com.garmedor.android.encryption;

import com.garmedor.android.data.AuthTimeoutProvider;
import com.garmedor.android.data.PersistenceManager;

public class AndroidPersistenceManager implements PersistenceManager {

    private AuthTimeoutProvider timeoutProvider;
    private SecureAccess secureAccess;


    public AndroidPersistenceManager(AuthTimeoutProvider timeoutProvider, SecureAccess secureAccess) {
        this.timeoutProvider = timeoutProvider;
        this.secureAccess = secureAccess;
    }


    @Override
    public String[] getPersistedCreds() {
        long currTime = System.currentTimeMillis();
        if(currTime >= timeoutProvider.getTimeout()){
            return null;
        }
        String[] creds = secureAccess.readCredentials();
        if(creds.length != 2){
            creds = null;
        }
        return creds;
    }


}
