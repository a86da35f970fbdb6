/*
 * A Fragment whose view is a new NewsAdapter list, so every created view starts its own load of
 * the default scenario's items.
 */
package com.special.news.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class NewsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new NewsAdapter().createList(inflater.getContext());
    }
}
