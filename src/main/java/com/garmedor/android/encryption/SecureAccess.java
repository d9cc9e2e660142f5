/*
 * Saves and reads one username and password pair as properties encrypted through PasswordManager's
 * cipher streams. Each call gets a fresh SecureProperties from the provider. When LevelCheck
 * reports no device encryption, store writes nothing and readCredentials returns an empty array.
 */
package com.garmedor.android.encryption;

import com.garmedor.android.config.LevelCheck;

import java.io.IOException;

import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.inject.Provider;

public class SecureAccess {

    private LevelCheck levelCheck;
    private PasswordManager passwordManager;
    private Provider<SecureProperties> propertiesProvider;

    public SecureAccess(LevelCheck levelCheck, PasswordManager passwordManager, Provider<SecureProperties> secureProperties){
        this.levelCheck = levelCheck;
        this.passwordManager = passwordManager;
        propertiesProvider = secureProperties;
    }

    public void store(String username, String password) {
        // if no encryption on device, do nothing and return.
        if (!levelCheck.hasEncryption()) {
            return;
        }
        CipherOutputStream output = passwordManager.getOutputCipher();
        try {
            SecureProperties secureProperties = propertiesProvider.get();
            secureProperties.put("username", username);
            secureProperties.put("password", password);
            // SecureProperties.store reports its own IOException as a RuntimeException, so only
            // close() can reach the catch below.
            secureProperties.store(output);
            // Closing the CipherOutputStream runs the cipher's final step and writes the last
            // encrypted block; without it the stored data would be incomplete.
            output.close();
        } catch (IOException e) {
            throw new IllegalStateException("Unable to write to output stream");
        }

    }

    public String[] readCredentials() {
        // if no encryption on device, return empty array.
        if (!levelCheck.hasEncryption()) {
            return new String[0];
        }

        // A null stream means PasswordManager has no key yet, so nothing has been stored and an
        // empty array is returned.
        CipherInputStream input = passwordManager.getInput();
        String[] props;
        if (input == null) {
            props = new String[0];
        } else {
            SecureProperties secureProperties = propertiesProvider.get();
            secureProperties.load(input);
            try {
                input.close();
            } catch (IOException e) {
                // Nothing to recover; the properties are already loaded.
            }
            // The result always has two elements, but either may be null when that property is
            // missing, for example after a read error that SecureProperties.load drops.
            String user = (String)secureProperties.get("username");
            String pass = (String)secureProperties.get("password");
            props = new String[] {user, pass};
        }
        return props;
    }

}
