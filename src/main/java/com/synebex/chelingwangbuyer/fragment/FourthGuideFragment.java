/*
 * Drives the last guide page, whose button fades in and then leaves the guide for the main screen
 * or for login. The button appears only after the page is visible to the user and its view has
 * been created. Whichever of setUserVisibleHint and onViewCreated comes second triggers it,
 * because tryShowButton checks both flags. After a tap on the button, the guide activity is
 * finished.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;

import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.LoginActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;

import unnamed.EaseInterpolator;

public class FourthGuideFragment extends BaseGuideFragment {
    public Button nextButton;
    /**
     * pageVisible tracks the user-visible hint; viewReady is set once the view exists and cleared
     * when the fade starts, so the fade runs once per view.
     */
    public boolean pageVisible, viewReady;


    public boolean shouldShowButton() {
        return true;
    }


    @Override
    public int getImageCount() {
        return R.id.layout_guide_fourth;
    }

    @Override
    public int[] getImageIds() {
        return new int[]{R.id.iv_guide_2, R.id.iv_guide_3};
    }


    public final void tryShowButton() {
        if (pageVisible && viewReady) {
            viewReady = false;
            fadeInAndEnable(nextButton);
        }
    }

    public void onBecameVisible() {
        tryShowButton();
    }

    public void onBecameHidden() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_four_cc, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nextButton = (Button) view.findViewById(R.id.bt_go);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty stored token leads to the main screen, otherwise to login; the guide
                // activity finishes either way.
                if (!TextUtils.isEmpty(BaseApp.currentUser.getToken())) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                getActivity().finish();
            }
        });

        // shouldShowButton always returns true, so a newly created view is always marked ready.
        if (shouldShowButton()) {
            viewReady = true;
            tryShowButton();
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the hint arrives before the view exists, tryShowButton finds viewReady false, and
        // onViewCreated shows the button later.
        if (this.getUserVisibleHint()) {
            pageVisible = true;
            onBecameVisible();
        } else {
            pageVisible = false;
            onBecameHidden();
        }
    }

    public static void fadeInAndEnable(View v) {
        // Fades the view from fully transparent to opaque over 2000 ms and enables it.
        fadeIn(v, 0f, 1f, 2000);
        v.setEnabled(true);
    }

    public static void fadeIn(View v, float from, float to, long duration) {
        // An already visible view is left as it is, so repeated calls do not restart the
        // animation.
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }

        v.setVisibility(View.VISIBLE);
        Animation a = new AlphaAnimation(from, to);
        a.setDuration(duration);
        a.setInterpolator(new EaseInterpolator(0.6f));
        v.startAnimation(a);
    }

}
