/*
 * Builds the end-of-round result screen from values left by other screens. These are the Constant
 * counters for total, correct and wrong questions and the RequestlevelNo level, plus the
 * setting_quiz_pref preferences holding the total score, the last level score and whether the
 * level was completed. onCreateView fills the views. When the level was completed, it advances
 * Constant.RequestlevelNo to the next level, or back to 1 after the last level. The buttons start
 * a new FragmentPlay, clear the fragment back stack, or open the app's store page.
 */
package com.peltalin.fcc.element7.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peltalin.fcc.element7.AppController;
import com.peltalin.fcc.element7.Constant;
import com.peltalin.fcc.element7.R;
import com.peltalin.fcc.element7.helper.CircularProgressIndicator2;
import com.peltalin.fcc.element7.helper.SettingsPreferences;

public class FragmentComplete extends Fragment implements View.OnClickListener {

    private View v;
    int levelNo = 1;
    int lastLevelScore = 0;
    int coin = 0;
    int totalScore = 0;
    private TextView txtLevel;
    private TextView point;
    private TextView tvLevel;
    private Button btnPlayAgain;
    private Button btnQuite;
    private Button btnRate;
    ImageView instruction;
    ImageView back;
    private TextView txt_result_title;
    private TextView txt_right;
    private TextView txt_wrong;
    private TextView txt_score;
    private TextView txtLevelTotalScore;
    private SharedPreferences settings;
    private CircularProgressIndicator2 result_prog;
    public FragmentPlay fragmentPlay;
    public FragmentLock fragmentLevel;
    public static Context mcontex;
    private  TextView coin_count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_complete, container, false);

        int[] listViewIds = {R.id.btn_playagain, R.id.btn_quite};
        for (int viewId : listViewIds) {
            View view = v.findViewById(viewId);
            view.setOnClickListener(this);
        }

        fragmentPlay = new FragmentPlay();
        fragmentLevel = new FragmentLock();

        // Kept in a static field and used right away to read the coin total from
        // SettingsPreferences.
        mcontex = getActivity().getBaseContext();
        result_prog = v.findViewById(R.id.result_progress);
        result_prog.SetAttributes1();

        settings = getActivity().getSharedPreferences("setting_quiz_pref", Context.MODE_PRIVATE);

        txt_result_title = v.findViewById(R.id.txt_result_title);
        txt_right = v.findViewById(R.id.right);
        txt_wrong = v.findViewById(R.id.wrong);
        txt_score = v.findViewById(R.id.txtScore);
        tvLevel = v.findViewById(R.id.tvLevel);

        instruction = v.findViewById(R.id.instructionPLay);
        back = v.findViewById(R.id.back);

        // coin_count shows the stored coin total, while point shows the fixed per-level reward
        // Constant.level_coin.
        coin = SettingsPreferences.getPoint(mcontex);
        totalScore = settings.getInt("total_score", 0);
        txt_score.setText("" + totalScore);
        lastLevelScore = settings.getInt("last_level_score", 0);
        txtLevelTotalScore = v.findViewById(R.id.total_score);

        point = v.findViewById(R.id.earncoin);
        coin_count = v.findViewById(R.id.coin_count);
        point.setText("" + Constant.level_coin);
        coin_count.setText("" + coin);
        txtLevelTotalScore.setText("" + lastLevelScore);
        txtLevel = v.findViewById(R.id.txtLevel);

        btnPlayAgain = v.findViewById(R.id.btn_playagain);
        btnRate = v.findViewById(R.id.btn_rate);

        btnQuite = v.findViewById(R.id.btn_quite);
        btnPlayAgain.setOnClickListener(this);
        btnQuite.setOnClickListener(this);
        btnRate.setOnClickListener(this);
        instruction.setVisibility(View.GONE);
        boolean isLastLevelCompleted = settings.getBoolean("is_last_level_completed", false);
        levelNo = settings.getInt("level_completed", 0);

        Resources res = getResources();
        String levelDescs[] = res.getStringArray(R.array.listDesc);
        String levelTitles[] = res.getStringArray(R.array.listTitle);
        // Both arrays are indexed by RequestlevelNo - 1, so it must be 1-based and within the
        // array length. They are read before the branch below changes RequestlevelNo, so the texts
        // describe the level just played.
        txtLevel.setText(levelDescs[Constant.RequestlevelNo - 1]);
        tvLevel.setText(levelTitles[Constant.RequestlevelNo - 1]);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Pops only the top back stack entry, unlike the quit button, which clears them
                // all.
                getActivity().getSupportFragmentManager().popBackStack();
            }

        });

        if (isLastLevelCompleted) {
            levelNo = levelNo - 1;

            // Finishing the last level wraps the level number to 1, while finishing any other
            // level moves it up by one, for example from 3 to 4.
            if (Constant.NO_OF_QUIZ_LEVEL == Constant.RequestlevelNo) {

                btnPlayAgain.setText(R.string.try_again);
                Constant.RequestlevelNo = 1;
            } else {
                txt_result_title.setText(R.string.test_finished);
                btnPlayAgain.setText(R.string.next_test);

                Constant.RequestlevelNo = Constant.RequestlevelNo + 1;
                tvLevel.setText(R.string.next_test);

            }
        } else {
            txt_result_title.setText(R.string.test_not_completed);
            btnPlayAgain.setText(R.string.try_again);
        }

        // Example: 10 total and 7 correct give 70.0 percent on the circular indicator.
        result_prog.setCurrentProgress(getPercentageCorrect(Constant.TotalQuestion,Constant.CoreectQuetion));
        txt_right.setText("" + Constant.CoreectQuetion);
        txt_wrong.setText("" + Constant.WrongQuation);

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_playagain:
                fragmentPlay.displayInterstitial();
                FragmentManager fManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fManager.beginTransaction();
                // The whole back stack is cleared before the replace is committed, so the new
                // round sits on a single back stack entry.
                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction.replace(R.id.fragment_container, fragmentPlay, "fragment");
                fragmentTransaction.addToBackStack("tag");
                fragmentTransaction.commit();
                break;
            case R.id.btn_quite:

                // Clears every fragment entry, returning to the activity's base content.
                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.btn_rate:
                shareClicked("Rate Us",AppController.getAppUrl());
                break;
            default:
                break;
        }
    }
    /**
     * Tries the market scheme first so a store app can handle it, and falls back to the store's
     * web page when no activity accepts that intent.
     */
    private void shareClicked(String title, String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }
    /**
     * Divides as floats and scales to a percentage; a totalQuestions of 0 yields infinity or NaN
     * instead of throwing.
     */
    public static float getPercentageCorrect(int totalQuestions, int numberCorrect) {
        return ((float)numberCorrect/totalQuestions) * 100.0f;
    }
}
