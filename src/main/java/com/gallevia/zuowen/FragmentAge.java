/*
 * Shows a grade picker of five TextViews, and each tap opens WritesDataListActivity with an "age"
 * extra holding the chosen grade's label. onCreateView inflates the layout and registers this
 * fragment as the click listener for all five views. onAttach stores the host activity, which
 * onClick uses as the Intent's context. onClick then maps the tapped view's id to its label.
 */
package com.gallevia.zuowen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragmentAge extends Fragment implements View.OnClickListener {
    private TextView mAgeTwo;
    private TextView mAgeThree;
    private TextView mAgeFour;
    private TextView mAgeFive;
    private TextView mAgeSix;
    private Activity mActivity;

    public FragmentAge() {

    }

    /**
     * Factory that puts args into the argument bundle under the key "agrs1". The framework keeps
     * the arguments set through setArguments when it recreates the fragment.
     */
    public static FragmentAge newInstance(String args) {
        FragmentAge fragmentAge = new FragmentAge();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", args);
        fragmentAge.setArguments(bundle);
        return fragmentAge;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates without attaching to parent; the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.age_fragment, parent, false);
        mAgeTwo = view.findViewById(R.id.grade_two);
        mAgeThree = view.findViewById(R.id.grade_three);
        mAgeFour = view.findViewById(R.id.grade_four);
        mAgeFive = view.findViewById(R.id.grade_five);
        mAgeSix = view.findViewById(R.id.grade_six);

        mAgeTwo.setOnClickListener(this);
        mAgeThree.setOnClickListener(this);
        mAgeFour.setOnClickListener(this);
        mAgeFive.setOnClickListener(this);
        mAgeSix.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        // Keeps the host activity so onClick has a context for its Intent. Clicks arrive only
        // while the fragment is attached and its view exists.
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The Intent is built before the id check, so an id that matches none of the five branches
        // starts nothing. For example, a tap on grade_four puts that branch's label under "age"
        // and opens the list screen.
        Intent intent = new Intent(mActivity, WritesDataListActivity.class);
        int id = view.getId();
        if (id == R.id.grade_two) {
            intent.putExtra("age", "二年级");
            startActivity(intent);
        } else if (id == R.id.grade_three) {
            intent.putExtra("age", "三年级");
            startActivity(intent);
        } else if (id == R.id.grade_four) {
            intent.putExtra("age", "四年级");
            startActivity(intent);
        } else if (id == R.id.grade_five) {
            intent.putExtra("age", "五年级");
            startActivity(intent);
        } else if (id == R.id.grade_six) {
            intent.putExtra("age", "六年级");
            startActivity(intent);
        }
    }
}
