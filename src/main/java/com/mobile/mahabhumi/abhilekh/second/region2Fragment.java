/*
 * Displays six region cards and passes a tapped card to the host activity. ButterKnife.bind in
 * onCreateView fills the card fields and routes every card click to onViewClicked. That method
 * uses the listener that onAttach takes from the host context. Each resume writes "regionFragment"
 * into the static Main2Activity.currentFragment.
 */
package com.mobile.mahabhumi.abhilekh.second;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.mobile.mahabhumi.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Shows six region cards and reports which one was tapped to the host activity as a region number
 * from 1 to 6.
 */
public class region2Fragment extends Fragment {

    @BindView(R.id.card1)
    CardView card1;
    @BindView(R.id.card2)
    CardView card2;
    @BindView(R.id.card3)
    CardView card3;
    @BindView(R.id.card4)
    CardView card4;
    @BindView(R.id.card5)
    CardView card5;
    @BindView(R.id.card6)
    CardView card6;
    /**
     * Set in onAttach, which runs before the view exists, so it is non-null by the time any card
     * can be clicked.
     */
    private OnRegionSelectedListener listener;
    Context context;




    public interface OnRegionSelectedListener {
        void onRegionSelected(int regionNo);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Written on every resume, not only on creation, so the value is set again whenever this
        // fragment comes back into view.
        Main2Activity.currentFragment = "regionFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context=context;
        // Throws ClassCastException at attach time if the host does not implement
        // OnRegionSelectedListener, rather than failing later on a click.
        listener = (OnRegionSelectedListener) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    /**
     * The click listeners set by region2Fragment_ViewBinding all call this method, passing the
     * tapped card so its id picks the number.
     */
    @OnClick({R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6})
    public void onViewClicked(View view) {

        // Each card maps to a fixed region number. A view id not listed here does nothing.
        switch (view.getId()) {
            case R.id.card1:
                listener.onRegionSelected(1);
            break;
            case R.id.card2:
                listener.onRegionSelected(2);
                break;
            case R.id.card3:
                listener.onRegionSelected(3);

                break;
            case R.id.card4:
                listener.onRegionSelected(4);
                break;
            case R.id.card5:
                listener.onRegionSelected(5);
                break;
            case R.id.card6:
                listener.onRegionSelected(6);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_mobile_abhilekh2_region, container, false);
        // Must run after inflation and before returning the view; it fills the card fields from v
        // and throws if a card id is missing from the layout.
        ButterKnife.bind(this,v);
        return v;
    }



}
