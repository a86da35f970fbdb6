/*
 * Timed task carrying a boolean flag, set through setFlag and appended after a prefix by toString.
 */
package com.special.news.description;

import com.special.news.NewsStringDecryptor;

public class FlagTask extends TimedTask {
    private boolean flag = false;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return NewsStringDecryptor.decrypt("") + flag;
    }
}
