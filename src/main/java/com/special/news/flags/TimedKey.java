/*
 * Pairs a public string key with a long value set through chained setValue calls, and toString
 * formats only the value, not the key.
 */
package com.special.news.flags;

import com.special.news.NewsStringDecryptor;

public class TimedKey {
    public String key;
    long value = 0;

    public TimedKey(String k) {
        key = k;
    }

    public TimedKey setValue(long v) {
        value = v;
        return this;
    }

    @Override
    public String toString() {
        return String.format(NewsStringDecryptor.decrypt("EQI="), value);
    }

}
