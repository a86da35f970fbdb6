/*
 * The screen contract the presenter reports its states (1 to 4) to, and takes its Context from.
 */
package com.special.picturerecovery;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public interface RecoveryView {
    void onStateChanged(int state);

    RecyclerView getRecyclerView();

    Context getContext();
}
