/*
 * Timed task holding a news model for readers of getModel; its text form embeds the timing summary
 * from TimedTask.toString into a format string.
 */
package com.special.news.description;

import com.special.news.NewsStringDecryptor;
import com.special.news.model.ONewsModel;

public class ModelTask extends TimedTask {
    private ONewsModel model;

    public ONewsModel getModel() {
        return model;
    }

    @Override
    public String toString() {
	return String.format(NewsStringDecryptor.decrypt(""), super.toString());
    }
}
