/*
 * Builds the level list by inflating one row_level per level into fragment_lock and marking each
 * row open or locked from the highest completed level saved in setting_quiz_pref. Only open rows
 * get a click listener, which stores the chosen level in Constant.RequestlevelNo and swaps in
 * FragmentPlay on the back stack.
 */
package com.peltalin.fcc.element7.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltalin.fcc.element7.Constant;
import com.peltalin.fcc.element7.R;
import com.peltalin.fcc.element7.model.SetLevel;

/**
 * Level list, one row per level. Level N is open when N is at most level_completed + 1; tapping an
 * open level starts its round.
 */
public class FragmentLock extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup list = (ViewGroup) inflater.inflate(R.layout.fragment_lock, container, false);
        String[] titles = getResources().getStringArray(R.array.listTitle);
        String[] descs = getResources().getStringArray(R.array.listDesc);
        // Defaults to 0, so on a first run only level 1 is open.
        int levelCompleted = getActivity()
                .getSharedPreferences("setting_quiz_pref", Context.MODE_PRIVATE)
                .getInt("level_completed", 0);

        for (int levelNo = 1; levelNo <= Constant.NO_OF_QUIZ_LEVEL; levelNo++) {
            // For example, with level_completed 1, levels 1 and 2 are open and level 3 is locked.
            boolean open = levelNo <= levelCompleted + 1;
            SetLevel level = new SetLevel("" + levelNo, titles[levelNo - 1], descs[levelNo - 1],
                    open ? R.drawable.ic_unlock : R.drawable.ic_lock, levelNo);
            View row = inflater.inflate(R.layout.row_level, list, false);
            ((TextView) row.findViewById(R.id.title)).setText(level.getTitle());
            ((TextView) row.findViewById(R.id.desc)).setText(level.getDesc());
            ((ImageView) row.findViewById(R.id.pict)).setImageResource(level.getPict());
            if (open) {
                // A copy because the lambda needs an effectively final value, and levelNo changes
                // on each turn.
                int requestLevel = levelNo;
                row.setOnClickListener(view -> play(requestLevel));
            }
            list.addView(row);
        }
        return list;
    }

    private void play(int levelNo) {
        // Set before the transaction, since FragmentPlay reads it in onCreateView to pick its
        // questions.
        Constant.RequestlevelNo = levelNo;
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new FragmentPlay())
                .addToBackStack(null).commit();
    }
}
