/*
 * Runs a recommendation screen: the user picks a grain size and a taste, and a dialog then names
 * one of three products. The two radio groups write their choices into grainSize and taste through
 * listener classes. GenerateClickListener checks that both are set, generateRecommendation maps
 * the pair to a result code, and showResultDialog fills a custom dialog for that code. The
 * dialog's button closes it through DismissClickListener.
 */
package com.dalterix.checkout;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalterix.PrimaryDashboard;
import com.dalterix.R;

import java.util.Objects;

public class TeaSelectionFragment extends Fragment {
    RadioGroup grainSizeGroup, tasteGroup;
    Button generateButton;
    View rootView;

    /**
     * Result codes passed from generateRecommendation to showResultDialog; each one selects an
     * image, a product name and a text colour.
     */
    int sonadanoCode = 1, perfectGoldCode = 2, superCode = 3;
    /**
     * Both start at 0, the unset value that GenerateClickListener rejects.
     */
    int grainSize = 0, taste = 0; //Grain size: 0 = nothing, Taste: 0 = nothing, 1 = Strong, 2 = Strong and Sweet , 3 = Sweet

    /**
     * Before inflating, marks "Tea Selection" in the host's navigation; requireNonNull throws if
     * the fragment is detached, and the cast assumes a PrimaryDashboard host.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((PrimaryDashboard) Objects.requireNonNull(getActivity())).selectNavigationItemByTitle("Tea Selection");
        rootView = inflater.inflate(R.layout.fragment_tea_selection_criteria, container, false);

        grainSizeGroup = rootView.findViewById(R.id.rdGrainSize);
        tasteGroup = rootView.findViewById(R.id.rdTaste);
        generateButton = rootView.findViewById(R.id.btnGenerate);

        // The listeners hold this fragment and write straight into its fields, so no state needs
        // reading back from the views when Generate is tapped.
        grainSizeGroup.setOnCheckedChangeListener(new GrainSizeChangeListener(this));
        tasteGroup.setOnCheckedChangeListener(new TasteChangeListener(this));
        generateButton.setOnClickListener(new GenerateClickListener(this));

        return rootView;
    }

    //Dialog modal to show result
    public void showResultDialog(int code) {
        // A new dialog is built on every call. The no-title feature has to be requested before
        // setContentView, and the transparent window background lets the custom layout draw its
        // own edges.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // A missing window becomes a NullPointerException that is caught and printed, so the
            // dialog still shows with its default background.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.custome_dialog_tea_selection_result);
        // Cancelable, so Back or a tap outside also closes it, not only the OK button.
        dialog.setCancelable(true);

        ImageView productsImage = dialog.findViewById(R.id.ivProducts);
        TextView productName = dialog.findViewById(R.id.tvProductName);
        Button ok = dialog.findViewById(R.id.btnOk);

        // The three checks are independent; a code that matches none leaves the layout's default
        // image and text.
        if (code == sonadanoCode) {
            // The theme-aware getDrawable overload exists only from API 21 (Lollipop); older
            // devices use the one-argument form.
            productsImage.setImageDrawable(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                    getResources().getDrawable(R.drawable.sonadana_eleven, getActivity().getTheme()) : getResources().getDrawable(R.drawable.sonadana_eleven));
            productName.setText("Sonadano 11");
            productName.setTextColor(getResources().getColor(R.color.colorSonadano));
        }
        if (code == perfectGoldCode) {
            productsImage.setImageDrawable(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                    getResources().getDrawable(R.drawable.perfect_gold, getActivity().getTheme()) : getResources().getDrawable(R.drawable.perfect_gold));
            productName.setText("Perfect Gold");
            productName.setTextColor(getResources().getColor(R.color.colorPerfectGold));
        }
        if (code == superCode) {
            productsImage.setImageDrawable(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                    getResources().getDrawable(R.drawable.super_fourteen, getActivity().getTheme()) : getResources().getDrawable(R.drawable.super_fourteen));
            productName.setText("Super 14");
            productName.setTextColor(getResources().getColor(R.color.colorSuper));
        }

        ok.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }

    //Method to generate recommendations based on radio button selection result
    public void generateRecommendation() {
        // Chooses by grain size, then by taste; grain sizes 2 and 3 give the same results, and
        // tastes 2 and 3 share a result within each size. For example, grainSize 1 with taste 1
        // gives perfectGoldCode, while grainSize 3 with taste 2 gives sonadanoCode. A value
        // outside 1 to 3 in either field shows no dialog.
        switch (grainSize) {
            case 1:
                switch (taste) {
                    case 1:
                        showResultDialog(perfectGoldCode);
                        break;
                    case 2:
                    case 3:
                        showResultDialog(superCode);
                        break;
                }
                break;
            case 2:
                switch (taste) {
                    case 1:
                        showResultDialog(superCode);
                        break;
                    case 2:
                    case 3:
                        showResultDialog(sonadanoCode);
                        break;
                }
                break;
            case 3:
                switch (taste) {
                    case 1:
                        showResultDialog(superCode);
                        break;
                    case 2:
                    case 3:
                        showResultDialog(sonadanoCode);
                        break;
                }
                break;
        }
    }
}
