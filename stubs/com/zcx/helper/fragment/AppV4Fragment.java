// Stand-in for the app framework's fragment base (com.zcx.helper), written from the app's calls:
// layoutId, the startVerifyActivity forms and getAppApplication.
package com.zcx.helper.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AppV4Fragment extends Fragment {

    /** The layout shown when a subclass does not build its own view; 0 for none. */
    protected int layoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutId() == 0 ? null : inflater.inflate(layoutId(), container, false);
    }

    public void startVerifyActivity(Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    /** Starts cls with the extras of the given Intent. */
    public void startVerifyActivity(Class<?> cls, Intent intent) {
        startActivity(intent.setClass(getActivity(), cls));
    }

    public Application getAppApplication() {
        return getActivity().getApplication();
    }
}
