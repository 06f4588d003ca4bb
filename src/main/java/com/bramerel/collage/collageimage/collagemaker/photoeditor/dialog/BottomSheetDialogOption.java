/*
 * Presents a bottom sheet of five choices (collage, spiral, frame, editor, discovery) plus a close
 * button, and passes the chosen one to a BottomOptionClickListener. onViewCreated binds the views
 * and attaches the click handlers. Each choice closes the sheet before its callback runs.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;

public class BottomSheetDialogOption extends BottomSheetDialogFragment {

    private ImageView closeButton;
    private ConstraintLayout spiralLayout;
    private ConstraintLayout collageLayout;
    private ConstraintLayout frameLayout;
    private ConstraintLayout editorLayout;
    private TextView discoveryText;

    private BottomOptionClickListener listener;

    public interface BottomOptionClickListener {
        void onSpiral();

        void onFrame();

        void onEditor();

        void onCollage();

        void onDiscovery();
    }

    /**
     * The close button always dismisses. Every other handler does nothing at all when no listener
     * is set, which leaves the sheet open.
     */
    private void setClickListeners() {
        closeButton.setOnClickListener(view -> {
            dismiss();

        });

        collageLayout.setOnClickListener(view -> onCollageClicked());

        spiralLayout.setOnClickListener(view -> onSpiralClicked());

        frameLayout.setOnClickListener(view -> onFrameClicked());

        editorLayout.setOnClickListener(view -> onEditorClicked());

        discoveryText.setOnClickListener(view -> onDiscoveryClicked());

    }

    // collage clicked
    private void onCollageClicked() {
        if (listener != null) {
            dismiss();
            listener.onCollage();

        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the sheet container's layout params are not applied to the
        // root view.
        return View.inflate(getContext(), R.layout.dialog_bottom_sheet_option, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        discoveryText = view.findViewById(R.id.tvDiscovery);
        closeButton = view.findViewById(R.id.imCloseDialog);
        collageLayout = view.findViewById(R.id.clCollage);
        frameLayout = view.findViewById(R.id.clFrame);
        editorLayout = view.findViewById(R.id.clEditor);
        spiralLayout = view.findViewById(R.id.clSpiral);

        setClickListeners();

    }

    /**
     * Adds the fragment only if it is not already added, so a second call commits an empty
     * transaction instead of adding it twice. Allowing state loss lets the sheet be shown after
     * the host has saved its state. Any IllegalStateException is logged rather than thrown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            if (!isAdded()) {
                ft.add(this, tag);
            }
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }



    // spiral clicked
    private void onSpiralClicked() {
        if (listener != null) {
            dismiss();
            listener.onSpiral();

        }
    }

    // frame clicked
    private void onFrameClicked() {
        if (listener != null) {
            dismiss();
            listener.onFrame();

        }
    }
    // discovery clicked
    private void onDiscoveryClicked() {
        // Unlike the other choices, this also removes the fragment in its own transaction before
        // calling back. getFragmentManager returns null once the fragment is detached, hence the
        // check.
        if (listener != null) {

            dismiss();

            // remove dialog
            if (getFragmentManager() != null) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.remove(this);
                fragmentTransaction.commit();

            }

            listener.onDiscovery();

        }
    }

    // editor clicked
    private void onEditorClicked() {
        if (listener != null) {
            dismiss();
            listener.onEditor();

        }
    }

    /**
     * Set this before a choice is clicked, or nothing except close responds.
     */
    public void setOptionClickListener(BottomOptionClickListener listener) {
        this.listener = listener;

    }


}
