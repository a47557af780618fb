/*
 * Inflates the update panel with its whole root view as the click target; a click opens the
 * "updateUrl" argument through an ACTION_VIEW intent.
 */
package com.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elverex.R;

/**
 * The update panel: its button opens the "updateUrl" argument.
 */
public class UpdateFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update, container, false);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // With no arguments bundle, getArguments() is null and the click throws.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString("updateUrl"))));
    }
}
