/*
 * Shows three cards and tells the host activity which one was tapped as type 1, 2 or 3 through
 * ChawdiTypeListener. onAttach takes the host as that listener, ButterKnife.bind in onCreateView
 * fills the cards and wires their clicks, and onResume records this screen's name in
 * ChawdiActivity.currentFragment.
 */
package com.mobile.mahabhumi.chawdi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.mahabhumi.R;

public class chawdiFragment extends Fragment {
    @BindView(R.id.card1)
    CardView card1;
    @BindView(R.id.card2)
    CardView card2;
    @BindView(R.id.card3)
    CardView card3;

    Context context;
    private ChawdiTypeListener typeListener;

    @Override
    public void onResume() {
        super.onResume();
        ChawdiActivity.currentFragment="chawdiFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host does not implement ChawdiTypeListener.
        typeListener = (ChawdiTypeListener) context;
    }



    public interface ChawdiTypeListener{
        void onTypeSelected(int type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chawdi, container, false);
        // Also hooks the @OnClick handler below to the three cards.
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Each card maps to a fixed type number: card1 to 1, card2 to 2, card3 to 3.
     */
    @OnClick({R.id.card1, R.id.card2, R.id.card3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card1:
                typeListener.onTypeSelected(1);
                break;
            case R.id.card2:
                typeListener.onTypeSelected(2);
                break;
            case R.id.card3:
                typeListener.onTypeSelected(3);
                break;
            // Only the three bound ids reach here, so this branch does nothing.
            default:
                break;
        }
    }
}
