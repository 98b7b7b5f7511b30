package cn.tornevia.hairdresser.hair.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Pager page that defers its loading: onFirstUserVisible() runs once, when the page is first shown
 * and its view exists, whichever of the two comes last.
 */
public class BaseLazyFragment extends Fragment {
    private boolean viewCreated;
    private boolean firstVisibleDone;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        checkFirstUserVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstUserVisible();
    }

    private void checkFirstUserVisible() {
        if (viewCreated && getUserVisibleHint() && !firstVisibleDone) {
            firstVisibleDone = true;
            onFirstUserVisible();
        }
    }

    public void onFirstUserVisible() {
    }
}
