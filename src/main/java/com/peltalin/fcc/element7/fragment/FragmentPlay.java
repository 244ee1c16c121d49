/*
 * Runs one round: onCreateView copies the database if needed, loads the questions of
 * Constant.RequestlevelNo and resets the shared counters. Each option tap then scores the current
 * question and either shows the next one or ends the round. At the end, saveRound records the
 * score, the unlocked level and the coins, and FragmentComplete then replaces this screen on the
 * back stack.
 */
package com.peltalin.fcc.element7.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltalin.fcc.element7.Constant;
import com.peltalin.fcc.element7.R;
import com.peltalin.fcc.element7.activity.InstructionActivity;
import com.peltalin.fcc.element7.adapter.DBHelper;
import com.peltalin.fcc.element7.helper.SettingsPreferences;
import com.peltalin.fcc.element7.model.Quizplay;

import java.io.IOException;
import java.util.List;

/**
 * One quiz round of Constant.RequestlevelNo: one question at a time, a tap on an option counts it
 * right or wrong. After the last question the round is stored and the result screen shown.
 */
public class FragmentPlay extends Fragment implements View.OnClickListener {

    /**
     * Option buttons follow the order of Quizplay.getOptions: option i goes on optionIds[i], so
     * each question needs at least four options.
     */
    private final int[] optionIds = {R.id.option_a, R.id.option_b, R.id.option_c, R.id.option_d};
    private List<Quizplay> questions;
    private int index;
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_play, container, false);
        DBHelper db = new DBHelper(getActivity());
        try {
            // The database must be in place before the query, and a failed copy becomes an
            // uncaught Error.
            db.createDB();
        } catch (IOException e) {
            throw new Error("Error copying database");
        }
        questions = db.getQuestionGuj(Constant.MAX_QUESTION_PER_LEVEL, Constant.RequestlevelNo);
        index = 0;
        // The total comes from the list actually returned, and the counters are reset because they
        // are static and still hold the previous round.
        Constant.TotalQuestion = questions.size();
        Constant.CoreectQuetion = 0;
        Constant.WrongQuation = 0;

        for (int id : optionIds) {
            v.findViewById(id).setOnClickListener(this);
        }
        v.findViewById(R.id.back).setOnClickListener(
                view -> getActivity().getSupportFragmentManager().popBackStack());
        v.findViewById(R.id.instructionPLay).setOnClickListener(
                view -> startActivity(new Intent(getActivity(), InstructionActivity.class)));
        // The list must hold at least one question, since this reads index 0.
        showQuestion();
        return v;
    }

    private void showQuestion() {
        Quizplay quiz = questions.get(index);
        ((TextView) v.findViewById(R.id.question)).setText(quiz.getQuestion());
        for (int i = 0; i < optionIds.length; i++) {
            ((Button) v.findViewById(optionIds[i])).setText(quiz.getOptions().get(i));
        }
    }

    @Override
    public void onClick(View view) {
        // The answer counts as right when the tapped button's text equals the stored answer text,
        // so it is matched by text, not by position.
        if (((Button) view).getText().toString().equals(questions.get(index).getTrueAns())) {
            Constant.CoreectQuetion++;
        } else {
            Constant.WrongQuation++;
        }
        // Incremented before the check: after the fifth of five answers, index is 5, which ends
        // the round.
        index++;
        if (index < questions.size()) {
            showQuestion();
        } else {
            saveRound();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new FragmentComplete())
                    .addToBackStack(null).commit();
        }
    }

    /**
     * Stores the round in setting_quiz_pref, where FragmentComplete and FragmentLock read it, and
     * adds the coins earned, one per right answer of a completed round, to the coins held.
     */
    private void saveRound() {
        // With five questions, four right passes the 75 mark and three right does not, as
        // RoundTest checks.
        boolean completed = FragmentComplete.getPercentageCorrect(Constant.TotalQuestion,
                Constant.CoreectQuetion) >= Constant.PASSING_PERCENTAGE;
        SharedPreferences settings = getActivity().getSharedPreferences("setting_quiz_pref",
                Context.MODE_PRIVATE);
        // total_score grows by the right answers of every round, passed or not.
        SharedPreferences.Editor editor = settings.edit()
                .putInt("last_level_score", Constant.CoreectQuetion)
                .putInt("total_score", settings.getInt("total_score", 0) + Constant.CoreectQuetion)
                .putBoolean("is_last_level_completed", completed);
        // This is only ever raised: replaying level 1 after completing level 2 keeps the value at
        // 2.
        if (completed && Constant.RequestlevelNo > settings.getInt("level_completed", 0)) {
            editor.putInt("level_completed", Constant.RequestlevelNo);
        }
        editor.apply();
        // Kept in Constant for the result screen; for example, 4 right of 5 gives 4, and 3 right
        // of 5 gives 0.
        Constant.level_coin = completed ? Constant.CoreectQuetion : 0;
        SettingsPreferences.setPoint(getActivity(),
                SettingsPreferences.getPoint(getActivity()) + Constant.level_coin);
    }

    /**
     * The ad call before a new round. Stand-in: this build has no ad network, so it shows nothing.
     */
    public void displayInterstitial() {
    }
}
