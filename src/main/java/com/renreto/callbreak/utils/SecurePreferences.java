/*
 * Stores preferences in an encrypted form inside a LibGDX Preferences store. Each key name is
 * encrypted with AES in ECB mode and each value with AES in CBC mode, and both are saved as Base64
 * text. The constructor creates four Cipher objects, opens the underlying store, decodes the key
 * text into an AES key and calls initCiphers before any read or write. Typed puts turn their value
 * into a string and pass it to putValue, which encrypts and flushes it. The typed getters decrypt
 * the string through getString and parse it back, and get() guesses each value's type from its
 * decrypted text.
 */
package com.renreto.callbreak.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements the LibGDX Preferences interface, so typed values go in and out as strings; every
 * stored value is an encrypted string, whatever type the caller used.
 */
public class SecurePreferences implements Preferences {
    // Configuration section
    private static final String SECRET_KEY_HASH_TRANSFORMATION = "SHA-256";
    /**
     * CBC mode needs the IV that getIv builds, and writer and reader must share that IV for a
     * value to decrypt.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * ECB mode takes no IV, so the same plain key name always encrypts to the same stored name;
     * contains and getString depend on this to find an entry by encrypting the name again.
     */
    private static final String KEY_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String CHARSET = "UTF-8";

    // Ciphers
    private final Cipher writer;
    /**
     * The reader undoes the writer; both reuse one Cipher across calls, and doFinal returns each
     * one to its initialized state after every call.
     */
    private final Cipher reader;
    /**
     * The keyWriter and keyReader pair handles key names only; get() needs keyReader to turn
     * stored names back into plain ones.
     */
    private final Cipher keyWriter;
    private final Cipher keyReader;

    // Shared Preferences
    private final Preferences preferences;
    /**
     * The constructor always sets this to true, so toKey encrypts every key.
     */
    private final boolean encryptKeys;

    /** Implements LibGDX's Preferences Object inorder to securely persist primitives */
    public SecurePreferences(String preferenceName) throws SecurePreferencesException {
        // The ciphers must exist before initCiphers, because getIv reads the writer's block size.
        try {
            this.writer = Cipher.getInstance(TRANSFORMATION);
            this.reader = Cipher.getInstance(TRANSFORMATION);
            this.keyWriter = Cipher.getInstance(KEY_TRANSFORMATION);
            this.keyReader = Cipher.getInstance(KEY_TRANSFORMATION);
            this.preferences = Gdx.app.getPreferences(preferenceName);
            String key =  "jY7iyceTgQtsZ6Lcg9YKfw==";

            final byte[] keyBytes = Base64.decode(key, 0);
            final SecretKeySpec secret = new SecretKeySpec(keyBytes, 0, keyBytes.length, "AES");
            // Until this call the ciphers are uninitialized, and any encrypt or decrypt would
            // throw.
            initCiphers(secret);
            this.encryptKeys = true;
        } catch (GeneralSecurityException e) {
            // Checked security and encoding errors are rethrown unchecked, so the constructor only
            // declares the runtime exception.
            throw new SecurePreferencesException(e);
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    // Initializes the value ciphers with the fixed IV and the key ciphers without one
    public void initCiphers(SecretKey secretKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException {
        // One IV serves both value ciphers, so a given value encrypts to the same text each time
        // it is written.
        final IvParameterSpec ivParameterSpec = getIv();

        this.writer.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        this.reader.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        this.keyWriter.init(Cipher.ENCRYPT_MODE, secretKey);
        this.keyReader.init(Cipher.DECRYPT_MODE, secretKey);
    }

    /**
     * Runs the whole byte array through doFinal; any failure, such as bad padding or a wrong input
     * length, comes back as SecurePreferencesException.
     */
    private static byte[] convert(Cipher cipher, byte[] bs) throws SecurePreferencesException  {
        try {
            return cipher.doFinal(bs);
        } catch (Exception e) {
            throw new SecurePreferencesException(e);
        }
    }

    /**
     * Passes null through unchanged; otherwise it encrypts the UTF-8 bytes and Base64-encodes them
     * with flag 2, the same flag both decrypt methods use.
     */
    private String encrypt(String value, Cipher writer) throws SecurePreferencesException {
        if (value == null) return value;
        byte[] secureValue;
        try {
            secureValue = convert(writer, value.getBytes(CHARSET));
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }

        String securedEncodedValue = Base64.encodeToString(secureValue, 2);
        return securedEncodedValue;
    }

    /**
     * Uses the value cipher, so it only works on stored values and not on stored key names.
     */
    public String decrypt(String securedEncodedValue) {
        return decrypt(securedEncodedValue, reader);
    }

    /**
     * Reverses encrypt: Base64 decode, then decrypt, then UTF-8 decode; null passes through, and
     * text that the matching cipher did not produce throws from convert.
     */
    private String decrypt(String securedEncodedValue, Cipher reader) throws SecurePreferencesException {
        if (securedEncodedValue == null) return securedEncodedValue;
        byte[] securedValue = Base64.decode(securedEncodedValue, 2);
        byte[] value = convert(reader, securedValue);
        try {
            return new String(value, CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    /**
     * Flushes right away, so the wipe is persisted at once, unlike remove.
     */
    @Override
    public void clear() {
        preferences.clear();
        preferences.flush();
    }

    /**
     * Encrypts the plain key with keyWriter and asks the underlying store, which holds only
     * encrypted names.
     */
    @Override
    public boolean contains(final String key) {
        return preferences.contains(toKey(key));
    }

    /**
     * Gives the same result as contains.
     */
    public boolean containsKey(final String key) {
        return preferences.contains(toKey(key));
    }
    /* createKeyBytes hashes the given key with SHA-256 */
    public byte[] createKeyBytes(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        final MessageDigest md = MessageDigest.getInstance(SECRET_KEY_HASH_TRANSFORMATION);
        md.reset();
        // Encodes the text as UTF-8 so the same text always yields the same 32-byte SHA-256
        // digest.
        byte[] keyBytes = md.digest(key.getBytes(CHARSET));
        return keyBytes;
    }

    @Override
    public void flush() {
        preferences.flush();
    }

    /**
     * Builds a plain-named map from the whole store, decrypting each name with keyReader and each
     * value with reader, then trying boolean, int, long and float in that order before keeping a
     * string. For example, "42" becomes an Integer, "3000000000" fails the int parse and becomes a
     * Long, "1.5" becomes a Float, and a string saved as "true" comes back as a Boolean.
     */
    @Override
    public Map<String, ?> get() {
        Map<String, Object> values = new HashMap<String, Object>();

        // Add in each value from disk.
        for(Map.Entry<String, ?> entry : preferences.get().entrySet()) {
            if (decrypt((String) entry.getValue()).equals("true") || decrypt((String) entry.getValue()).equals("false")) {
                values.put(decrypt(entry.getKey(), keyReader), Boolean.parseBoolean(decrypt((String) entry.getValue())));
            } else if (isValidNumber(Integer.class, decrypt((String) entry.getValue()))) {
                values.put(decrypt(entry.getKey(), keyReader), Integer.parseInt(decrypt((String) entry.getValue())));
            } else if (isValidNumber(Long.class, decrypt((String) entry.getValue()))) {
                values.put(decrypt(entry.getKey(), keyReader), Long.parseLong(decrypt((String) entry.getValue())));
            } else if (isValidNumber(Float.class, decrypt((String) entry.getValue()))) {
                values.put(decrypt(entry.getKey(), keyReader), Float.parseFloat(decrypt((String) entry.getValue())));
            } else {
                values.put(decrypt(entry.getKey(), keyReader), decrypt((String) entry.getValue()));
            }
        }

        return values;
    }

    /**
     * A missing key gives null from getString, which does not equal "true", so the result is
     * false.
     */
    @Override
    public boolean getBoolean(String key) {
        return "true".equals(getString(key));
    }

    /**
     * A missing key returns the default through its string form; a decrypt failure is caught and
     * also returns defValue.
     */
    @Override
    public boolean getBoolean(String key, boolean defValue) {
        try {
            return getString(key, defValue ? "true" : "false").equals("true");
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * A missing key parses as 0; a stored value that is not a float throws NumberFormatException,
     * since nothing here catches it.
     */
    @Override
    public float getFloat(String key) {
        String tempValue = getString(key);
        if (tempValue == null) {
            tempValue = "0";
        }
        return Float.parseFloat(tempValue);
    }

    /**
     * The default goes through Float.toString and back, and any decrypt or parse failure returns
     * defValue.
     */
    @Override
    public float getFloat(String key, float defValue) {
        try {
            return Float.parseFloat(getString(key, Float.toString(defValue)));
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * A missing key gives 0; a non-integer stored value throws NumberFormatException.
     */
    @Override
    public int getInteger(String key) {
        String tempValue = getString(key);
        if (tempValue == null) {
            tempValue = "0";
        }
        return Integer.parseInt(tempValue);
    }

    /**
     * Copies the first block-size bytes, 16 for AES, from the string's default-charset bytes; the
     * string must yield at least one block of bytes or arraycopy throws.
     */
    public IvParameterSpec getIv() {
        String iv = "fldsjfodasjifudslfjdsaofshaufihadsf";
        byte[] ivBytes = new byte[this.writer.getBlockSize()];
        System.arraycopy(iv.getBytes(), 0, ivBytes, 0, this.writer.getBlockSize());
        return new IvParameterSpec(ivBytes);
    }

    /**
     * Any decrypt or parse failure, such as a stored "1.5", returns defValue.
     */
    @Override
    public int getInteger(String key, int defValue) {
        try {
            return Integer.parseInt(getString(key, Integer.toString(defValue)));
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * A missing key gives 0L; a non-long stored value throws NumberFormatException.
     */
    @Override
    public long getLong(String key) {
        String tempValue = getString(key);
        if (tempValue == null) {
            tempValue = "0";
        }
        return Long.parseLong(tempValue);
    }

    /**
     * Any decrypt or parse failure returns defValue.
     */
    @Override
    public long getLong(String key, long defValue) {
        try {
            return Long.parseLong(getString(key, Long.toString(defValue)));
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Builds a key spec from the 32-byte SHA-256 of the given text; the constructor builds its key
     * from decoded bytes instead.
     */
    public SecretKeySpec getSecretKey(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException  {
        byte[] keyBytes = createKeyBytes(key);
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, TRANSFORMATION);
        return secretKey;
    }

    /**
     * Returns null when the encrypted name is absent; the "" fallback is never used, because
     * presence is checked first; a decrypt failure throws.
     */
    @Override
    public String getString(String key) throws SecurePreferencesException {
        if (!preferences.contains(toKey(key)))
            return null;

        final String securedEncodedValue = preferences.getString(toKey(key), "");
        return decrypt(securedEncodedValue);
    }

    /**
     * Same lookup as getString(key), but a missing entry returns defValue without decrypting.
     */
    @Override
    public String getString(String key, String defValue) {
        String securedEncodedValue;
        if (!preferences.contains(toKey(key))) {
            return defValue;
        } else {
            securedEncodedValue = preferences.getString(toKey(key), "");
        }

        return decrypt(securedEncodedValue);
    }

    /**
     * Returns true when the parse for the given type succeeds; null or malformed text throws
     * inside and gives false, and a type outside the four listed is never parsed and gives true.
     */
    public static boolean isValidNumber(Class type, String value) {
        try {
            if (type == double.class || type == Double.class) {
                double temp = Double.parseDouble(value);
            } else if (type == int.class || type == Integer.class) {
                int temp = Integer.parseInt(value);
            } else if (type == float.class || type == Float.class) {
                float temp = Float.parseFloat(value);
            } else if (type == long.class || type == Long.class) {
                long temp = Long.parseLong(value);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Dispatches on each value's runtime type; values of other types, such as Double, are skipped,
     * and each stored entry is flushed on its own.
     */
    @Override
    public Preferences put(Map<String, ?> values) {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            if (entry.getValue() instanceof Boolean)
                putBoolean(entry.getKey(), (Boolean) entry.getValue());
            if (entry.getValue() instanceof Integer)
                putInteger(entry.getKey(), (Integer) entry.getValue());
            if (entry.getValue() instanceof Long)
                putLong(entry.getKey(), (Long) entry.getValue());
            if (entry.getValue() instanceof String)
                putString(entry.getKey(), (String) entry.getValue());
            if (entry.getValue() instanceof Float)
                putFloat(entry.getKey(), (Float) entry.getValue());
        }
        return this;
    }

    /**
     * Stores "true" or "false", the exact strings that get() and getBoolean compare against.
     */
    @Override
    public Preferences putBoolean(String key, boolean value) {
        return putValue(toKey(key), value ? "true" : "false");
    }

    @Override
    public Preferences putFloat(String key, float value) {
        return putValue(toKey(key), Float.toString(value));
    }

    @Override
    public Preferences putInteger(String key, int value) {
        return putValue(toKey(key), Integer.toString(value));
    }

    @Override
    public Preferences putLong(String key, long value) {
        return putValue(toKey(key), Long.toString(value));
    }

    /**
     * Expects a key already passed through toKey; a null key or value stores nothing, and every
     * write is flushed at once.
     */
    private Preferences putValue(String key, String value) throws SecurePreferencesException {
        if(value == null || key == null)
            return this;

        final String secureValueEncoded = encrypt(value, writer);
        preferences.putString(key, secureValueEncoded);
        preferences.flush();
        return this;
    }

    @Override
    public Preferences putString(String key, String value) {
        return putValue(toKey(key), value);
    }

    /**
     * Does not flush, so the removal is persisted only after a later flush; removeValue flushes.
     */
    @Override
    public void remove(String key) {
        preferences.remove(toKey(key));
    }

    public void removeValue(String key) {
        preferences.remove(toKey(key));
        preferences.flush();
    }

    /**
     * Encryption passes a null key through as null, so putValue then stores nothing.
     */
    private String toKey(String key) {
        if (this.encryptKeys) {
            return encrypt(key, this.keyWriter);
        } else {
            return key;
        }
    }

    /**
     * A null value deletes the entry and flushes instead of storing anything.
     */
    public void put(String key, String value) {
        if(value == null)
            removeValue(key);
        else
            putValue(toKey(key), value);
    }

    /**
     * Produces the same text as toKey, so callers can compute the stored name for a plain key.
     */
    public String encrypt(final String key) {
        if (this.keyWriter == null || key == null)
            return key;
        else
            return encrypt(key, this.keyWriter);
    }

    /**
     * Unchecked, so Preferences methods can throw it without declaring it.
     */
    public static class SecurePreferencesException extends RuntimeException {
        public SecurePreferencesException(Throwable e) {
            super(e);
        }
    }
}
