/*
 * Shows a loading screen inflated from a layout, optionally with a message. newInstance(int)
 * stores a string resource id in the arguments, and onCreate reads it back. onViewCreated binds
 * the views and makes the text visible only when an id was given.
 */
package com.elbefen.familyapp.ui.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elbefen.familyapp.R;

public class LoadingFragment extends Fragment {

    private static final String EXTRA_MESSAGE_RES_ID = "message_res_id";

    /**
     * The instance gets no arguments, so messageResId stays zero and no message is shown.
     */
    public static LoadingFragment newInstance() {
        final LoadingFragment f = new LoadingFragment();
        return f;
    }

    public static LoadingFragment newInstance(int messageResId) {
        final LoadingFragment f = new LoadingFragment();
        final Bundle args = new Bundle();
        args.putInt(EXTRA_MESSAGE_RES_ID, messageResId);
        f.setArguments(args);
        return f;
    }

    @BindView(R.id.fragment_loading_info_text)
    protected TextView loadingInfoTextView;

    /**
     * Zero means no message. It stays zero when the arguments are missing or lack the key, and
     * then the text view keeps the visibility set in the layout.
     */
    private int messageResId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        processArgs(args);
    }

    private void processArgs(Bundle args) {
        // Fragments created without a message have no arguments
        if (args != null) {
            messageResId = args.getInt(EXTRA_MESSAGE_RES_ID, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding fills loadingInfoTextView, so it has to run before the message is applied below.
        ButterKnife.bind(this, view);

        if(messageResId != 0) {
            loadingInfoTextView.setVisibility(View.VISIBLE);
            loadingInfoTextView.setText(messageResId);
        }
    }
}
