/*
 * Holds one of four unrelated behaviours chosen by the constructor through kind, with the two
 * public Object fields reused for each. For kind 1 it forwards every EntryCache call to a delegate
 * stored in mKey and keeps a lazily computed size in mValue. Every mutating call clears that size.
 * For kind 2 it keeps a Properties map in mKey backed by the file in mValue, which the property
 * methods rewrite or reload. For kind 0 it compares, hashes and prints like a Pair of mKey and
 * mValue, and kind 3 stores random bytes that verify uses.
 */
package app.store;

import androidx.core.util.Pair;

import c8.EntryCache;
import c8.CacheEntry;
import c8.CacheKey;
import z50.Hmac;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;

import oa.RandomBytes;

public final class CacheStore implements EntryCache{
    // 0: pair of values, 1: delegate with cached count, 2: properties file, 3: random 20-byte value
    public final int kind;
    /**
     * Kind 1: the delegate EntryCache. Kind 2: the Properties map. Kind 3: the 20 random bytes.
     * Kind 0: the first value of the pair.
     */
    public Object mKey;
    /**
     * Kind 1: the cached Integer size, or null when it must be recomputed. Kind 2: the backing
     * File. Kind 3: the peer's 20 bytes, set by verify.
     */
    public Object mValue;

    public CacheStore(EntryCache delegate){
        this.kind = 1;
        mKey = delegate;
    }
    /**
     * Any idx is accepted as the kind. Only 3 gets initial state, so kinds 0 and 2 made here start
     * with both fields null.
     */
    public CacheStore(int idx){
        this.kind = idx;
        if (idx != 3)
            return;
        mKey = new RandomBytes().nextBytes(20);
    }

    /**
     * A missing file is created empty and nothing is loaded. An existing one is read into the map.
     * Exceptions are printed and swallowed, so the object is built even when the file cannot be
     * read.
     */
    public CacheStore(String filename)  {
        this.kind = 2;
        mKey = new Properties();
        mValue = new File(filename);
        FileInputStream in = null;
        try {
            if (!((File) mValue).exists()) {
                ((File) mValue).createNewFile();
            } else {
                in = new FileInputStream((File) mValue);
                ((Properties) mKey).load(in);
            }
            if (in == null){
                return;
            }
            try{
                in.close();
                return;
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
        }catch (Exception e4){
            e4.printStackTrace();
            if (in == null) {
                return;
            }
            try {
                in.close();
            }catch (Exception e5){
                e5.printStackTrace();
            }
        }catch (Throwable th){
            if (in != null) {
                try {
                    in.close();
                }catch (Exception e6) {
                    e6.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * The file name is resolved inside the directory at path, and missing directories are created
     * first. Errors while reading the properties are printed, and the map stays as far as it
     * loaded.
     */
    public CacheStore(String path, String name){
        this.kind = 2;
        mKey = new Properties();
        FileInputStream input = null;
        try {
            File file = new File(path);
            if (!file.exists() && file.mkdirs()) {
                mValue = new File(path, name);
                if (!((File) mValue).exists()) {
                    ((File) mValue).createNewFile();
                }
            } else if (file.exists()) {
                mValue = new File(path, name);
                if (!((File) mValue).exists()) {
                    ((File) mValue).createNewFile();
                }
            }

            // Loading runs even for a file created a moment ago, giving an empty map in that case.
            if (((File) mValue).exists()) {
                FileInputStream fileInputStream = new FileInputStream((File) mValue);
                input = fileInputStream;
                try {
                    ((Properties) mKey).load(fileInputStream);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (input == null) {
                return;
            }
            input.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        } catch (Throwable th) {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
    }

    @Override
    public CacheEntry peek(){
        return ((EntryCache)mKey).peek();
    }

    @Override
    public boolean tryAdd(CacheEntry cacheEntry){
        // Adding may change the delegate's size, so the cached count is dropped and recomputed on
        // the next size().
        mValue = null;
        return ((EntryCache) mKey).tryAdd(cacheEntry);
    }
    
    @Override
    public int count(CacheKey cacheKey){
        // A cached size of zero answers without asking the delegate. A null cache always falls
        // through.
        if (mValue != null && ((Integer) mValue).intValue() == 0) {
            return 0;
        }
        return ((EntryCache) mKey).count(cacheKey);
    }

    @Override
    public void clear(){
        mValue = null;
        ((EntryCache) mKey).clear();
    }

    @Override
    public void put(CacheEntry cacheEntry){
        mValue = null;
        ((EntryCache) mKey).put(cacheEntry);
    }

    @Override
    public CacheEntry take(CacheKey cacheKey){
        // With a cached size of zero the delegate is never asked. A successful take lowers the
        // cached count by one, so a cache of 3 becomes 2 without a fresh size() call.
        if (mValue != null && ((Integer) mValue).intValue() == 0) {
            return null;
        }
        CacheEntry take = ((EntryCache) mKey).take(cacheKey);
        if (take != null && mValue != null) {
            mValue = Integer.valueOf(((Integer) mValue).intValue() - 1);
        }
        return take;
    }

    @Override
    public int size(){
        // The delegate's size is fetched only when no cached value exists. Later calls reuse it
        // until a mutating method resets mValue.
        if (mValue == null) {
            mValue = Integer.valueOf(((EntryCache) mKey).size());
        }
        return ((Integer) mValue).intValue();
    }


    @Override
    public void replace(CacheEntry cacheEntry, CacheEntry cacheEntry2) {
        mValue = null;
        ((EntryCache) mKey).replace(cacheEntry, cacheEntry2);
    }

    @Override
    public void remove(CacheEntry cacheEntry) {
        mValue = null;
        ((EntryCache) mKey).remove(cacheEntry);
    }

    @Override
    public boolean contains(CacheEntry cacheEntry) {
        // Clears the cached size even though it only queries the delegate.
        mValue = null;
        return ((EntryCache) mKey).contains(cacheEntry);
    }

    @Override
    public Long findExpiry(CacheKey key) {
        return ((EntryCache)mKey).findExpiry(key);
    }

    @Override
    public Set keys(CacheKey key) {
        return ((EntryCache)mKey).keys(key);
    }

    @Override
    public boolean equals(Object obj) {
        // Only kind 0 has value semantics. The other kinds use identity from Object.
        switch (this.kind){
            default:
                return super.equals(obj);
            case 0:
                if (!(obj instanceof Pair)) {
                    return false;
                }
                Pair pair = (Pair) obj;
                // Matches when both components are the same reference or equal by equals(). Here
                // the argument's components are tested, so an argument with a null first matches
                // only a null mKey.
                return (pair.first == mKey || (pair.first != null && pair.first.equals(mKey))) && (pair.second == mValue || (pair.second != null && pair.second.equals(mValue)));
        }
    }

    @Override
    public int hashCode() {
        switch (this.kind){
            default:
                return super.hashCode();
            case 0:
                int i;
                if (mKey == null) {
                    i = 0;
                } else {
                    i = mKey.hashCode();
                }
                if (mValue != null) {
                    // XOR of the two component hashes, with null counting as 0. So a pair whose
                    // mKey and mValue have equal hashes gives 0.
                    return i ^mValue.hashCode();
                }
                return i;
        }
    }

    @Override
    public String toString() {
        switch (this.kind){
            default:
                return super.toString();
            case 0:
                // Prints as Pair{key value}, with a single space between the two values.
                return android.os.StringBuilderHelper.newBuilder("Pair{").append(mKey).append(" ").append(mValue).append("}").toString();
        }
    }

    /**
     * Needs the kind 3 state, since mKey must hold at least 20 bytes. otherHash must supply at
     * least 40 bytes, or ByteBuffer.get throws BufferUnderflowException. The first 20 bytes become
     * the stored peer value, and the next 20 are the expected check value.
     */
    public boolean verify(byte[] otherHash , byte[] mHash, byte[] mDer) {
        ByteBuffer otherHashBuffer = ByteBuffer.wrap(otherHash);
        byte[] otherDhPub = new byte[20];
        byte[] otherNonce = new byte[20];
        otherHashBuffer.get(otherDhPub);
        otherHashBuffer.get(otherNonce);
        this.mValue = Arrays.copyOf(otherDhPub, 20);
        if (mValue == null)
            throw new IllegalStateException("Must call setOtherValue() first");
        byte[] mXS = new byte[40];
        System.arraycopy((byte[])mKey, 0, mXS, 0, 20);
        System.arraycopy((byte[])mValue, 0, mXS, 20, 20);

        // Forty bytes of own value followed by the peer value, with one spare last byte that the
        // loop overwrites with a counter.
        byte[] concatKey = new byte[41];
        System.arraycopy(mXS, 0, concatKey, 0, mXS.length);
        // The output length is the sum of both array lengths. For example, 16 + 20 gives a 36-byte
        // buffer, filled block by block, with the last block cut to what remains.
        ByteBuffer buffer = ByteBuffer.allocate(mHash.length + mDer.length);
        int index = 0;
        // Fill the buffer with digests of both values followed by a counter byte
        while (buffer.hasRemaining()) {
            byte[] mac;
            Hmac hmac = new Hmac(false);
            // Each round sets the counter byte to 0, 1, 2 and so on, masked to 8 bits, so every
            // Hmac input differs only in that final byte.
            concatKey[concatKey.length-1] = (byte)(index++  & 255);
            hmac.update(concatKey);
            mac = hmac.doFinal();
            buffer.put(mac, 0, Math.min(buffer.remaining(), mac.length));
        }
        ((Buffer) buffer).flip();
        buffer.get(mDer);
        buffer.get(mHash);

        // Arrays.equals also compares lengths, so a match is possible only when mDer is exactly 20
        // bytes long.
        return Arrays.equals(mDer, otherNonce);
    }

    /**
     * Opening the stream truncates the file before anything is written. The whole map, not just
     * this key, is then stored, with the value passed as the header comment. Exceptions are
     * printed, and the map keeps the new entry even if the write fails.
     */
    public void setProperty2(String key, String value) {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream((File) mValue);
            try {
                ((Properties) mKey).setProperty(key, value);
                ((Properties) mKey).store(output, value);
                try {
                    output.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    output.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } catch (Throwable th) {
                try {
                    output.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                throw th;
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * The file is reloaded into the existing map on each call, so entries read from disk are
     * merged over what is in memory. An absent key or a failed load gives "".
     */
    public String getProperty2(String key){
        FileInputStream input = null;
        String str2 = "";
        String str = str2;
        try {
            input = new FileInputStream((File) mValue);
            try {
                ((Properties) mKey).load(input);
                if (((Properties) mKey).getProperty(key) != null) {
                    str = ((Properties) mKey).getProperty(key);
                }
                try {
                    input.close();
                    return str;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return str;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    input.close();
                    return "";
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return "";
                }
            } catch (Throwable th) {
                try {
                    input.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                throw th;
            }
        } catch (Exception e5) {
            e5.printStackTrace();
            return str;
        }
    }

    /**
     * Only the first property name equal to key is removed, and a key that is not present leaves
     * the map unchanged. The file is truncated when the stream opens and then rewritten from the
     * whole remaining map, with the map's toString as the header comment.
     */
    public void deleteProperty(String key) {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream((File) mValue);
            for (String name : ((Properties) mKey).stringPropertyNames()) {
                if (key.equals(name)) {
                    ((Properties) mKey).remove(name);
                    break;
                }
            }
            ((Properties) mKey).store(output, ((Properties) mKey).toString());
            output.flush();
            output.close();
            try {
                output.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (output == null) {
                return;
            }
            try {
                output.close();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } catch (Throwable th) {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }
}
