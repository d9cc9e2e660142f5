/*
 * Narrows Properties storage to cipher streams. store writes the entries with an empty comment,
 * while load fills the entries from the decrypted stream and keeps whatever was read before an
 * error.
 */
package com.garmedor.android.encryption;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

public class SecureProperties extends Properties {

    public void store(CipherOutputStream outputStream){
        try{
            store(outputStream,"");
        }catch(IOException ex){
            // write errors are reported to the caller
            throw new RuntimeException(ex);
        }
    }

    public void load(CipherInputStream inputStream){
        try {
            load((InputStream) inputStream);
        }catch(IOException ex){
            // read errors are ignored
        }
    }
}
